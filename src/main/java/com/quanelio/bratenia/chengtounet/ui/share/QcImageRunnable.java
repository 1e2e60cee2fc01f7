/*
 * When run, decodes the dialog's image file into its ImageView, and does nothing if onDestroyView
 * has cleared the view.
 */
package com.quanelio.bratenia.chengtounet.ui.share;

import com.quanelio.bratenia.chengtounet.format.BitmapUtil;

class QcImageRunnable implements Runnable {
	final QcDialogFragment fragment;

	QcImageRunnable(QcDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.qrImageView != null) {
			fragment.qrImageView.setImageBitmap(BitmapUtil.decodeFile(fragment.imagePath));
		}
	}
}
