/*
 * Reports the outcome of a pay-password change to SecurityModifiPayWordActivity on the handler's
 * looper: 40960 goes to onModifyFailed and 45169 to onModifySucceed, each with the String in
 * msg.obj.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class SecurityModifiPayWordHandler extends Handler {
	
	WeakReference<SecurityModifiPayWordActivity> activityRef;
	
	public SecurityModifiPayWordHandler(SecurityModifiPayWordActivity activity) {
		activityRef = new WeakReference<>(activity);
	}
	
	@Override
	public void handleMessage(Message msg) {
		SecurityModifiPayWordActivity activity = activityRef.get();
		// Null once the activity has been collected, and unknown codes fall through the switch, so
		// both are dropped.
		if (activity != null) {
			switch (msg.what) {
				case 40960: {
					String result = (String) msg.obj;
					activity.onModifyFailed(result);
					break;
				}
				case 45169: {
					String result = (String) msg.obj;
					activity.onModifySucceed(result);
					break;
				}
			}
		}
	}
}
