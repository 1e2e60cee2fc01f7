/*
 * Callback the host must implement; InvestRecordsAdapter hands it a selected ProjectUser.
 */
package com.quanelio.bratenia.chengtounet.ui.userInfo.account;

import com.quanelio.bratenia.chengtounet.bean.ProjectUser;

public interface OnProjectUserSelectedListener {
    void onProjectUserSelected(ProjectUser item);
}
