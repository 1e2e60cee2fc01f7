/*
 * Forwards a tap, such as one on the title bar's back button, to the activity's onBackPressed.
 */
package com.quanelio.bratenia.chengtounet.ui.share;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final ShareActivity activity;

	BackClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
