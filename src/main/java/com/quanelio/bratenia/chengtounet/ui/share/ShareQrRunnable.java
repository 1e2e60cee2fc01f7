/*
 * Starts the pending QR task with the share content's current target URL, if buildQrCode created
 * one.
 */
package com.quanelio.bratenia.chengtounet.ui.share;

class ShareQrRunnable implements Runnable {
	final ShareActivity activity;

	ShareQrRunnable(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.qrTask != null) {
			activity.qrTask.execute(activity.shareContent.getTargetUrl());
		}
	}
}
