package com.quanelio.bratenia.chengtounet.ui.investList;

import com.google.gson.reflect.TypeToken;
import com.quanelio.bratenia.chengtounet.bean.HttpBaseDataArray;
import com.quanelio.bratenia.chengtounet.bean.ProjectBean;

/**
 * Keeps the generic type so Gson can parse the wrapped project list.
 */
class ProjectListTypeToken extends TypeToken<HttpBaseDataArray<ProjectBean>> {
}
