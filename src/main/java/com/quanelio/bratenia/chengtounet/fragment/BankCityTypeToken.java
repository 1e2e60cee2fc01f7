/*
 * Captures HttpBaseDataArray of City for Gson through its generic superclass, as
 * BankCityListTypeToken does, and stores the picker fragment given to it.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import com.google.gson.reflect.TypeToken;
import com.quanelio.bratenia.chengtounet.bean.City;
import com.quanelio.bratenia.chengtounet.bean.HttpBaseDataArray;

class BankCityTypeToken extends TypeToken<HttpBaseDataArray<City>> {

    final PickBankCityDialogFragment fragment;

    BankCityTypeToken(PickBankCityDialogFragment fragment) {
        this.fragment = fragment;
    }
}
