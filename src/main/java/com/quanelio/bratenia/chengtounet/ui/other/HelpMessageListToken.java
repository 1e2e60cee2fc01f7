/*
 * Gson type token that carries the generic type HttpBaseDataArray<HelpMessage> past erasure, so
 * that HelpCentreFragment.parseList can deserialize typed help pages.
 */
package com.quanelio.bratenia.chengtounet.ui.other;

import com.google.gson.reflect.TypeToken;
import com.quanelio.bratenia.chengtounet.bean.HelpMessage;
import com.quanelio.bratenia.chengtounet.bean.HttpBaseDataArray;

class HelpMessageListToken extends TypeToken<HttpBaseDataArray<HelpMessage>> {
}
