/*
 * Receives the chosen province and city, each as an id string and a name.
 */
package com.quanelio.bratenia.chengtounet.fragment;

public interface BankSelectListener {
    void onBankSelected(String provinceId, String province, String cityId, String city);
}
