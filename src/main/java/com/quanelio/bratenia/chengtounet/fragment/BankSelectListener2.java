package com.quanelio.bratenia.chengtounet.fragment;

/**
 * Gets a picked bank as an int, or a request to open the full bank picker.
 */
public interface BankSelectListener2 {
    void onBankSelected(int bank);

    void onOpenBankPicker();
}
