/*
 * Adapts the shared recycler base to bid rows: each row inflates the bid record item layout and is
 * bound by the fragment's ViewHolderItem, while a tap only writes the bidder's username to the
 * debug log.
 */
package com.quanelio.bratenia.chengtounet.ui.projectInfo;

import android.content.Context;
import android.view.View;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.base.BaseRecyclerViewFragment;
import com.quanelio.bratenia.chengtounet.base.BaseRecyclerViewFragment.BaseRecyclerViewAdapter;
import com.quanelio.bratenia.chengtounet.bean.Bid;
import com.quanelio.bratenia.chengtounet.format.GsonProvider;

import java.util.List;

class InvestedRecordsAdapter extends BaseRecyclerViewAdapter<Bid> {
	final InvestedRecordsFragment fragment;

	InvestedRecordsAdapter(InvestedRecordsFragment fragment, Context context, List list) {
		super(fragment, context, list);
		this.fragment = fragment;
	}

	@Override
	protected BaseRecyclerViewFragment.MyViewHolder createViewHolder(View view) {
		// The holder keeps the fragment so that bind can reach its activity when it formats the
		// amount.
		return new InvestedRecordsFragment.ViewHolderItem(fragment, view);
	}

	@Override
	protected void onItemClick(Bid data) {
		GsonProvider.logDebug("itemBeChecked--->!" + data.getUsername());
	}

	@Override
	protected int getItemLayoutId() {
		return R.layout.layout_bid_record_list_item;
	}
}
