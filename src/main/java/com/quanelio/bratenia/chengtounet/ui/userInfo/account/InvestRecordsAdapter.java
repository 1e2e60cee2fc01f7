package com.quanelio.bratenia.chengtounet.ui.userInfo.account;

import android.content.Context;
import android.view.View;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.base.BaseRecyclerViewFragment;
import com.quanelio.bratenia.chengtounet.bean.ProjectUser;

import java.util.List;

/**
 * Adapter for ProjectUser rows. It uses a different item layout from AccountRecordsAdapter.
 */
class InvestRecordsAdapter extends BaseRecyclerViewFragment.BaseRecyclerViewAdapter<ProjectUser> {
    final InvestRecordsFragment fragment;
    InvestRecordsAdapter(InvestRecordsFragment fragment, Context context, List list) {
        super(fragment, context,list);
        this.fragment = fragment;
    }

    @Override
    protected BaseRecyclerViewFragment.MyViewHolder createViewHolder(View itemView) {
        return new InvestRecordsFragment.ViewHolderItem(fragment, itemView);
    }

    /**
     * Passes the tapped item to the listener (the row's ItemClickListener calls handleItemClick). That
     * listener is null after the fragment's onDetach() runs, so a tap after that point throws.
     */
    @Override
    protected void onItemClick(ProjectUser projectUser) {
        fragment.listener.onProjectUserSelected(projectUser);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.layout_invest_record_list_item;
    }
}
