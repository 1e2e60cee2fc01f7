package com.quanelio.bratenia.chengtounet.fragment;

/**
 * Callback of the pay password dialog: cancelled, or a pay password entered, each with the dialog's
 * request code.
 */
public interface CitySelectListener {

    void onPayWordCancel(int requestCode);

    void onPayWordEntered(int requestCode, String payWord);

}
