/*
 * Dismisses the QR dialog when its view is tapped; QcDialogFragment attaches it to its whole root
 * view.
 */
package com.quanelio.bratenia.chengtounet.ui.share;

import android.view.View;

class QcClickListener implements View.OnClickListener {
	final QcDialogFragment fragment;

	QcClickListener(QcDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.dismiss();
	}
}
