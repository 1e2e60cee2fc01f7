package com.quanelio.bratenia.chengtounet.fragment;

import com.quanelio.bratenia.chengtounet.bean.Bank;

/**
 * Callback for the bank picker: either a bank is picked or the picker is cancelled.
 */
public interface PickBankCallback {
    void onBankPicked(Bank bank);
    void onCancel();
}
