/*
 * On click, opens the QR dialog with the activity's image path as it stands at tap time, not at
 * construction.
 */
package com.quanelio.bratenia.chengtounet.ui.share;

import android.view.View;

class QcButtonClickListener implements View.OnClickListener {
	final ShareActivity activity;

	QcButtonClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showQrDialog(activity.imagePath);
	}
}
