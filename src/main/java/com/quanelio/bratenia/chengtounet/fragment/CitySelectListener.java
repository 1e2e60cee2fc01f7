package com.quanelio.bratenia.chengtounet.fragment;

/**
 * Callback reporting a selected id, with or without its name.
 */
public interface CitySelectListener {

    void onIdSelected(int id);

    void onIdNameSelected(int id, String name);

}
