/*
 * Callback that reports a chosen bank index, or asks to open the bank picker.
 */
package com.quanelio.bratenia.chengtounet.fragment;

public interface BankSelectListener2 {
    void onBankIndexSelected(int bank);

    void onOpenBankPicker();
}
