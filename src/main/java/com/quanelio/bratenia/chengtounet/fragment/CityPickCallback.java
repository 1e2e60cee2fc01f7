package com.quanelio.bratenia.chengtounet.fragment;

/**
 * Gets the name of the picked city.
 */
public interface CityPickCallback {
    void onPicked(String cityname);
}
