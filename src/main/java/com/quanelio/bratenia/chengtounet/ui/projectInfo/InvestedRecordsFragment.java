/*
 * Shows one project's bid records as a paged list. newInstance stores the project id under "pid",
 * and onCreate reads it back and creates the handler. resetPage and nextPage let the base class
 * move page first, then ask the API client for eight bids of that page. Replies come back through
 * InvestedRecordsHandler, which passes the JSON text on to reload or append, and parseList turns
 * that text into the Bid list for the adapter. Queued messages are dropped in onDestroyView before
 * the handler itself is released in onDestroy.
 */
package com.quanelio.bratenia.chengtounet.ui.projectInfo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.base.BaseRecyclerViewFragment;
import com.quanelio.bratenia.chengtounet.bean.Bid;
import com.quanelio.bratenia.chengtounet.bean.HttpBaseDataArray;
import com.quanelio.bratenia.chengtounet.format.GsonProvider;
import com.quanelio.bratenia.chengtounet.format.PrivacyMask;

import java.util.List;

public class InvestedRecordsFragment extends BaseRecyclerViewFragment {
	private Handler handler;
	/**
	 * Falls back to "0" when the fragment was created without arguments.
	 */
	private String pid = "0";

	public static InvestedRecordsFragment newInstance(String pid) {
		InvestedRecordsFragment fragment = new InvestedRecordsFragment();
		Bundle bundle = new Bundle();
		bundle.putString("pid", pid);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected void resetPage() {
		super.resetPage();
		// The page size is 8 here and in nextPage; keep the two equal so pages line up.
		ApplicationContext.getInstance().getApiClient().getProjectBidList(handler, pid, page, 8);
	}

	@Override
	protected void nextPage() {
		// super runs first so that the request sends the page value the base class has just set.
		super.nextPage();
		ApplicationContext.getInstance().getApiClient().getBidListPage(handler, pid, page, 8);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler is created before anything can trigger a load, so resetPage and nextPage
		// have a target.
		handler = new InvestedRecordsHandler(this);
		if (getArguments() != null) {
			pid = getArguments().getString("pid");
		}
	}

	@Override
	protected BaseRecyclerViewAdapter createAdapter(Context context, List data) {
		return new InvestedRecordsAdapter(this, context, data);
	}

	@Override
	protected List parseList(String response) {
		Gson gson = GsonProvider.getGson();
		// Gson returns null for a null or empty response, so the reply must hold a JSON object;
		// getData_list() then supplies the rows.
		HttpBaseDataArray<Bid> results = gson.fromJson(response, new BidListTypeToken(this).getType());
		return results.getData_list();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Removing queued replies keeps reloadData, appendData and showError from running after
		// the view is gone.
		handler.removeMessages(45091);
		handler.removeMessages(45092);
		handler.removeMessages(45055);
		handler.removeMessages(45054);
		handler.removeMessages(40960);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cleared only after the messages were removed in onDestroyView(), so no queued message still needs
		// it.
		handler = null;
	}

	public static class ViewHolderItem extends BaseRecyclerViewFragment.MyViewHolder {
		public final TextView nameView, amountView, timeView, typeView;
		final InvestedRecordsFragment fragment;

		public ViewHolderItem(InvestedRecordsFragment fragment, View itemView) {
			super(fragment, itemView);
			this.nameView = (TextView) itemView.findViewById(R.id.textView_project_details_invest_name);
			this.amountView = (TextView) itemView.findViewById(R.id.textView_project_details_invest_amount);
			this.timeView = (TextView) itemView.findViewById(R.id.textView_project_details_invest_time);
			this.typeView = (TextView) itemView.findViewById(R.id.textView_project_details_invest_type);
			this.fragment = fragment;
		}

		@Override
		public void bind(Context context, RecyclerView.ViewHolder holder, List data, int position) {
			// The list must hold a Bid at every position, as the cast expects; the name goes
			// through PrivacyMask.maskAllButFirst before display.
			Bid bid = (Bid) data.get(position);
			nameView.setText(PrivacyMask.maskAllButFirst(bid.getUsername()));
			amountView.setText(bid.getAmountSpanned(fragment.getActivity()));
			timeView.setText(bid.getCreateTimeString());
			typeView.setText(bid.getInvestType());
		}
	}
}
