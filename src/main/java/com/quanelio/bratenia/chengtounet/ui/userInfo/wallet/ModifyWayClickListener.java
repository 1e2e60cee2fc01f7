/*
 * Click handler for a wallet row's renewal button. It keeps the row's view holder, adapter
 * position and record as they were at bind time. On click it asks the holder's fragment to open
 * the renewal-way dialog for that row.
 */
package com.quanelio.bratenia.chengtounet.ui.userInfo.wallet;

import android.view.View;

import com.quanelio.bratenia.chengtounet.bean.WalletRunning;

/**
 * 修改续期方式
 */
class ModifyWayClickListener implements View.OnClickListener {
    final WalletRecordsFragment.ViewHolderItem item;
    final int position;
    final WalletRunning running;

    ModifyWayClickListener(WalletRecordsFragment.ViewHolderItem item, int position, WalletRunning running) {
        this.item = item;
        this.position = position;
        this.running = running;
    }

    @Override
    public void onClick(View v) {
        item.fragment.showModifyWayDialog(position,running);
    }
}
