/*
 * Builds the QR bitmap for a URL off the main thread with the activity's encoder. Back on the main
 * thread, it draws the launcher icon over that bitmap and saves the result to the activity's
 * imagePath through the activity's handler.
 */
package com.quanelio.bratenia.chengtounet.ui.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.format.BitmapUtil;

class QrGenerateTask extends AsyncTask<String, Integer, Bitmap> {
	final ShareActivity activity;

	QrGenerateTask(ShareActivity activity) {
		this.activity = activity;
	}

	private void saveBitmapWithLogo(Bitmap qr) {
		Bitmap logo = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher);
		Bitmap newBitmap = BitmapUtil.overlayBitmap(qr, logo);
		BitmapUtil.saveBitmap(activity.handler, newBitmap, activity.imagePath);
	}

	protected Bitmap generateQr(String... args) {
		// Only the first argument is encoded, so the task must be given at least one.
		return activity.qrCode.encode(args[0]);
	}

	protected void onBitmapReady(Bitmap bitmap) {
		saveBitmapWithLogo(bitmap);
	}

	@Override
	protected Bitmap doInBackground(String... args) {
		return generateQr(args);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		onBitmapReady(bitmap);
	}
}
