/*
 * Delivers network results to PlatformInfoActivity on the looper the handler was created on: code
 * 40960 shows a fixed error text, and code 45202 passes the String in msg.obj to onDateResponse.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class PlatformInfoHandler extends Handler {
	
	WeakReference<PlatformInfoActivity> activityRef;
	
	public PlatformInfoHandler(PlatformInfoActivity activity) {
		activityRef = new WeakReference<>(activity);
	}
	
	@Override
	public void handleMessage(Message msg) {
		// The weak reference lets a finished activity be collected, so late messages are then
		// dropped, as are unknown codes.
		PlatformInfoActivity activity = activityRef.get();
		if (activity != null) {
			switch (msg.what) {
				case 40960: {
					activity.showError("网络出错了");
					break;
				}
				case 45202: {
					String result = (String) msg.obj;
					activity.onDateResponse(result);
					break;
				}
			}
		}
	}
}
