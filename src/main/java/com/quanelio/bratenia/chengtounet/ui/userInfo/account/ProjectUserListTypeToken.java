/*
 * Subclassing TypeToken captures HttpBaseDataArray<ProjectUser> as a full generic type, so
 * getType() lets Gson build ProjectUser elements despite erasure.
 */
package com.quanelio.bratenia.chengtounet.ui.userInfo.account;

import com.google.gson.reflect.TypeToken;
import com.quanelio.bratenia.chengtounet.bean.HttpBaseDataArray;
import com.quanelio.bratenia.chengtounet.bean.ProjectUser;

class ProjectUserListTypeToken extends TypeToken<HttpBaseDataArray<ProjectUser>> {
    final InvestRecordsFragment fragment;
    ProjectUserListTypeToken(InvestRecordsFragment recordsFragment) {
        fragment = recordsFragment;
    }
}
