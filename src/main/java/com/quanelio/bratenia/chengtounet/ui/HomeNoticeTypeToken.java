/*
 * Subclasses TypeToken so that Gson parses JSON into a HomeNotice through getType().
 */
package com.quanelio.bratenia.chengtounet.ui;

import com.google.gson.reflect.TypeToken;
import com.quanelio.bratenia.chengtounet.bean.HomeNotice;

class HomeNoticeTypeToken extends TypeToken<HomeNotice> {
    final MainActivity activity;

    HomeNoticeTypeToken(MainActivity activity) {
        this.activity = activity;
    }
}
