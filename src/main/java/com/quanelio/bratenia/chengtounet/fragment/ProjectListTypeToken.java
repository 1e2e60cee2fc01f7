/*
 * Gson TypeToken capturing the generic HttpBaseDataArray<ProjectBean> type, which a plain Class
 * cannot express, and storing the given FragmentMainIndexNew4.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import com.google.gson.reflect.TypeToken;
import com.quanelio.bratenia.chengtounet.bean.HttpBaseDataArray;
import com.quanelio.bratenia.chengtounet.bean.ProjectBean;

class ProjectListTypeToken extends TypeToken<HttpBaseDataArray<ProjectBean>> {

        FragmentMainIndexNew4 fragment;

        ProjectListTypeToken(FragmentMainIndexNew4 fr) {
            fragment = fr;
        }

    }
