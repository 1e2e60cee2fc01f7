/*
 * Gson type token that carries the generic type HttpBaseDataArray<NoticMessage> past erasure, so
 * that MessageFragment.parseList can deserialize typed notice pages.
 */
package com.quanelio.bratenia.chengtounet.ui.other;

import com.google.gson.reflect.TypeToken;
import com.quanelio.bratenia.chengtounet.bean.HttpBaseDataArray;
import com.quanelio.bratenia.chengtounet.bean.NoticMessage;

class NoticMessageListToken extends TypeToken<HttpBaseDataArray<NoticMessage>> {
}
