/*
 * Opens the activity's tips dialog when the tips view is tapped.
 */
package com.quanelio.bratenia.chengtounet.ui.share;

import android.view.View;

class TipsButtonClickListener implements View.OnClickListener {
	final ShareActivity activity;

	TipsButtonClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showTipsDialog();
	}
}
