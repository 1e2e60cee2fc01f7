package com.quanelio.bratenia.chengtounet.fragment;

import com.quanelio.bratenia.chengtounet.bean.Bank;

/**
 * Callback for the bank picker: a bank is picked, or the picker asks for the bank list.
 */
public interface PickBankCallback {
    void onBankPicked(Bank bank);
    void requestBanks();
}
