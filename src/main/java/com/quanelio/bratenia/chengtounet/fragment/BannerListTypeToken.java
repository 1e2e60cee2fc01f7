/*
 * Gson TypeToken capturing the generic HttpBaseDataArray<Banner> type, which a plain Class cannot
 * express, and storing the given FragmentMainIndexNew4.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import com.google.gson.reflect.TypeToken;
import com.quanelio.bratenia.chengtounet.bean.Banner;
import com.quanelio.bratenia.chengtounet.bean.HttpBaseDataArray;

class BannerListTypeToken extends TypeToken<HttpBaseDataArray<Banner>> {

        FragmentMainIndexNew4 fragment;

        BannerListTypeToken(FragmentMainIndexNew4 fr) {
            fragment = fr;
        }
    }
