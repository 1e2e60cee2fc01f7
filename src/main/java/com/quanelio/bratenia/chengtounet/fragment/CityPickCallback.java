package com.quanelio.bratenia.chengtounet.fragment;

/**
 * Gets the name of the picked bank type.
 */
public interface CityPickCallback {
    void onPicked(String bankType);
}
