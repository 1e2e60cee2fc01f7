/*
 * Callback the host must implement; AccountRecordsAdapter hands it a selected Capital.
 */
package com.quanelio.bratenia.chengtounet.ui.userInfo.account;

import com.quanelio.bratenia.chengtounet.bean.Capital;

public interface OnCapitalSelectedListener {
    void onCapitalSelected(Capital item);
}
