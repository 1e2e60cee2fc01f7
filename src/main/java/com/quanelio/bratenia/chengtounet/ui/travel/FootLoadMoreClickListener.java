/*
 * Handles a tap on the footer row at the end of the line list. It switches the footer to a loading
 * label with a visible progress bar, then asks the line activity for the next page; appendLines
 * replaces this footer when that page arrives.
 */
package com.quanelio.bratenia.chengtounet.ui.travel;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanelio.bratenia.chengtounet.R;

class FootLoadMoreClickListener implements View.OnClickListener {
	final TravelLineActivity activity;
	final LinearLayout footLayout;
	FootLoadMoreClickListener(TravelLineActivity activity, LinearLayout footLayout) {
		this.activity = activity;
		this.footLayout = footLayout;
	}
	@Override
	public void onClick(View v) {
		((TextView) footLayout.findViewById(R.id.foot)).setText("加载中");
		footLayout.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
		activity.loadNextPage();
	}
	
}
