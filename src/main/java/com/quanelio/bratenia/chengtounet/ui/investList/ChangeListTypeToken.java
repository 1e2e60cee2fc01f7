package com.quanelio.bratenia.chengtounet.ui.investList;

import com.google.gson.reflect.TypeToken;
import com.quanelio.bratenia.chengtounet.bean.HttpBaseDataArray;
import com.quanelio.bratenia.chengtounet.bean.ProjectCredit;

/**
 * Keeps the generic type so Gson can parse the wrapped credit-transfer list.
 */
class ChangeListTypeToken extends TypeToken<HttpBaseDataArray<ProjectCredit>> {
}
