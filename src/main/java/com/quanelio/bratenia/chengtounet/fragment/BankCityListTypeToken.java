/*
 * Gson type token for HttpBaseDataArray of City. Because it is a subclass, getType keeps the
 * generic argument; it also keeps the picker fragment passed in.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import com.google.gson.reflect.TypeToken;
import com.quanelio.bratenia.chengtounet.bean.City;
import com.quanelio.bratenia.chengtounet.bean.HttpBaseDataArray;

class BankCityListTypeToken extends TypeToken<HttpBaseDataArray<City>> {

    final PickBankCityDialogFragment fragment;

    BankCityListTypeToken(PickBankCityDialogFragment fragment) {
        this.fragment = fragment;
    }
}
