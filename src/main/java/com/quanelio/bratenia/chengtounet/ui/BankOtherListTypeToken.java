/*
 * Gives Gson the generic type HttpBaseDataArray<BankOther> through getType(), so that a recharge
 * response parses into a list of BankOther items despite erasure.
 */
package com.quanelio.bratenia.chengtounet.ui;

import com.google.gson.reflect.TypeToken;
import com.quanelio.bratenia.chengtounet.bean.BankOther;
import com.quanelio.bratenia.chengtounet.bean.HttpBaseDataArray;

class BankOtherListTypeToken extends TypeToken<HttpBaseDataArray<BankOther>> {
    final UserAccountRechargeNewActivity activity;

    BankOtherListTypeToken(UserAccountRechargeNewActivity activity) {
        this.activity = activity;
    }
}
