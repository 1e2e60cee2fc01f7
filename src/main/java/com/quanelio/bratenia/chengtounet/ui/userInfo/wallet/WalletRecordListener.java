/*
 * Callback the host activity must implement to be told which wallet record the user tapped.
 */
package com.quanelio.bratenia.chengtounet.ui.userInfo.wallet;

import com.quanelio.bratenia.chengtounet.bean.WalletRunning;

public interface WalletRecordListener {
    void onRecordClick(WalletRunning data);
}
