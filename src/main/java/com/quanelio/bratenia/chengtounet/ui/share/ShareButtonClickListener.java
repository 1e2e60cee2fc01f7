/*
 * On click, opens the share dialog with the current share content and QR image path, both read at
 * tap time.
 */
package com.quanelio.bratenia.chengtounet.ui.share;

import android.view.View;

class ShareButtonClickListener implements View.OnClickListener {
	final ShareActivity activity;

	ShareButtonClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showShareDialog(activity.shareContent, activity.imagePath);
	}
}
