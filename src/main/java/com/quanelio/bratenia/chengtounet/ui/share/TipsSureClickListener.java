/*
 * Dismisses the tips dialog it holds when that dialog's button_sure is tapped.
 */
package com.quanelio.bratenia.chengtounet.ui.share;

import android.view.View;

class TipsSureClickListener implements View.OnClickListener {
	final TipsDialogFragment fragment;

	TipsSureClickListener(TipsDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.dismiss();
	}
}
