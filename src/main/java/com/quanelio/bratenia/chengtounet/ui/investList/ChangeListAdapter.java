/*
 * Binds ProjectCredit items to layout_change_list_item rows through
 * ChangeListFragment.ViewHolderItem, and forwards a row tap to the host activity's
 * ChangeListListener.
 */
package com.quanelio.bratenia.chengtounet.ui.investList;

import android.content.Context;
import android.view.View;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.base.BaseRecyclerViewFragment;
import com.quanelio.bratenia.chengtounet.bean.ProjectCredit;

import java.util.List;

/**
 * Adapter for the credit-transfer list: a row tap opens the transfer through the host listener.
 */
class ChangeListAdapter extends BaseRecyclerViewFragment.BaseRecyclerViewAdapter<ProjectCredit> {
    final ChangeListFragment fragment;

    public ChangeListAdapter(ChangeListFragment fragment, Context context, List<ProjectCredit> items) {
        super(fragment, context, items);
        this.fragment = fragment;
    }

    @Override
    protected BaseRecyclerViewFragment.MyViewHolder createViewHolder(View item) {
        return new ChangeListFragment.ViewHolderItem(fragment, item);
    }

    @Override
    protected void onItemClick(ProjectCredit credit) {
        // The listener is the one ChangeListFragment took in onAttach; rid goes first and pid
        // second, matching onRightChange.
        fragment.listener.onRightChange(credit.getRid(), credit.getPid());
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.layout_change_list_item;
    }
}
