/*
 * Adapter for the capital records list. It gives the base adapter from BaseRecyclerViewFragment
 * the row layout and a factory for AccountRecordsFragment.ViewHolderItem rows. onItemClick hands a
 * Capital to the fragment's OnCapitalSelectedListener, which is the host activity set in onAttach.
 * It holds the fragment so both row creation and the click path can reach it.
 */
package com.quanelio.bratenia.chengtounet.ui.userInfo.account;

import android.content.Context;
import android.view.View;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.base.BaseRecyclerViewFragment;
import com.quanelio.bratenia.chengtounet.bean.Capital;

import java.util.List;

class AccountRecordsAdapter extends BaseRecyclerViewFragment.BaseRecyclerViewAdapter<Capital> {
    final AccountRecordsFragment fragment;
    AccountRecordsAdapter(AccountRecordsFragment fragment, Context context, List list) {
        super(fragment, context,list);
        this.fragment = fragment;
    }

    @Override
    protected BaseRecyclerViewFragment.MyViewHolder createViewHolder(View itemView) {
        return new AccountRecordsFragment.ViewHolderItem(fragment, itemView);
    }

    /**
     * Passes every bound item to the listener. That listener is null after the fragment's onDetach()
     * runs, so binding after that point throws.
     */
    @Override
    protected void onItemClick(Capital capital) {
        fragment.listener.onCapitalSelected(capital);
    }

    @Override
    protected int getItemLayoutId() {
       return R.layout.layout_invest_record_list_new_item;
    }
}
