/*
 * Delivers quota results to UserAccountRechargeLimitExplainActivity on the handler's looper: code
 * 40960 shows a fixed error text, and 45347 passes the String in msg.obj to onQuotaListLoaded.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class RechargeLimitHandler extends Handler {
	
	WeakReference<UserAccountRechargeLimitExplainActivity> activityRef;
	
	public RechargeLimitHandler(UserAccountRechargeLimitExplainActivity activity) {
		activityRef = new WeakReference<>(activity);
	}
	
	@Override
	public void handleMessage(Message msg) {
		// The weak reference lets a finished activity be collected, and messages arriving after
		// that are dropped.
		UserAccountRechargeLimitExplainActivity activity = activityRef.get();
		if (activity != null) {
			switch (msg.what) {
				case 40960: {
					activity.showError("网络出错了");
					break;
				}

				case 45347: {
					String result = (String) msg.obj;
					activity.onQuotaListLoaded(result);
					break;
				}
			}
		}
	}
}
