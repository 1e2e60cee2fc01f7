package com.quanelio.bratenia.chengtounet.cusview;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Forwards only msg.what to the banner, and drops it if the banner has already been collected.
 */
class BannerLayout$MyHandler extends Handler {
	WeakReference<BannerLayout> layoutRef;
	
	public BannerLayout$MyHandler(BannerLayout lay) {
		layoutRef = new WeakReference<BannerLayout>(lay);
	}
	
	@Override
	public void handleMessage(Message msg) {
		BannerLayout lay = layoutRef.get();
		if (lay != null) {
			lay.handlePlayMessage(msg.what);
		}
	}
}
