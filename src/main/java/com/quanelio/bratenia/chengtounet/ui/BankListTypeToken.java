/*
 * Gives Gson the full generic type HttpBaseDataArray<Bank> through getType(), which a plain class
 * literal cannot carry because of erasure, so each list element is parsed as a Bank.
 */
package com.quanelio.bratenia.chengtounet.ui;

import com.google.gson.reflect.TypeToken;
import com.quanelio.bratenia.chengtounet.bean.Bank;
import com.quanelio.bratenia.chengtounet.bean.HttpBaseDataArray;

class BankListTypeToken extends TypeToken<HttpBaseDataArray<Bank>> {
    final BankManageActivity activity;

    BankListTypeToken(BankManageActivity activity) {
        this.activity = activity;
    }
}
