/*
 * Adapter for the wallet records list: it builds a ViewHolderItem for each row from
 * layout_wallet_line_item and forwards a tapped record to the fragment's host listener.
 */
package com.quanelio.bratenia.chengtounet.ui.userInfo.wallet;

import android.content.Context;
import android.view.View;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.base.BaseRecyclerViewFragment;
import com.quanelio.bratenia.chengtounet.bean.WalletRunning;

import java.util.List;

class WalletRecordsAdapter extends BaseRecyclerViewFragment.BaseRecyclerViewAdapter<WalletRunning> {
    final WalletRecordsFragment fragment;
    public WalletRecordsAdapter(WalletRecordsFragment fragment, Context context, List<WalletRunning> mDataset) {
        super(fragment, context, mDataset);
        this.fragment = fragment;
    }

    @Override
    protected BaseRecyclerViewFragment.MyViewHolder createViewHolder(View view) {
        // Passing the fragment lets each holder reach showModifyWayDialog when its renewal button
        // is clicked.
        return new WalletRecordsFragment.ViewHolderItem(fragment,view);
    }

    @Override
    protected void onItemClick(WalletRunning walletRunning) {
        // The fragment clears this listener in onDetach, so this relies on taps arriving only
        // while the fragment is attached.
        fragment.listener.onRecordClick(walletRunning);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.layout_wallet_line_item;
    }
}
