/*
 * Gson type token that captures HttpBaseDataArray<WalletRunning> through its generic superclass,
 * so parseList can deserialize the list together with its element type.
 */
package com.quanelio.bratenia.chengtounet.ui.userInfo.wallet;

import com.google.gson.reflect.TypeToken;
import com.quanelio.bratenia.chengtounet.bean.HttpBaseDataArray;
import com.quanelio.bratenia.chengtounet.bean.WalletRunning;

class WalletRecordsTypeToken extends TypeToken<HttpBaseDataArray<WalletRunning>> {
    final WalletRecordsFragment fragment;

    WalletRecordsTypeToken(WalletRecordsFragment fragment) {
        this.fragment = fragment;
    }
}
