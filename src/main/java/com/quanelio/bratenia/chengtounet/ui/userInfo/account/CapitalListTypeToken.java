/*
 * Subclassing TypeToken captures the full generic type HttpBaseDataArray<Capital>, so getType()
 * gives Gson the element type at runtime despite erasure.
 */
package com.quanelio.bratenia.chengtounet.ui.userInfo.account;

import com.google.gson.reflect.TypeToken;
import com.quanelio.bratenia.chengtounet.bean.Capital;
import com.quanelio.bratenia.chengtounet.bean.HttpBaseDataArray;

class CapitalListTypeToken extends TypeToken<HttpBaseDataArray<Capital>> {
    final AccountRecordsFragment fragment;
    CapitalListTypeToken(AccountRecordsFragment accountRecordsFragment) {
        fragment = accountRecordsFragment;
    }
}
