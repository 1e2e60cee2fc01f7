/*
 * Gson type token for ProjectBean that keeps the project details fragment passed in.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import com.google.gson.reflect.TypeToken;
import com.quanelio.bratenia.chengtounet.bean.ProjectBean;

// 数据模型，用来接收返回来的数据
class ProjectDetailsTypeToken extends TypeToken<ProjectBean> {
    final FragmentProjectDetailsIndexNew fragment;

    ProjectDetailsTypeToken(FragmentProjectDetailsIndexNew fragment) {
        this.fragment = fragment;
    }
}
