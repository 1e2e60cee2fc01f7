/*
 * Reports the outcome of a password change to SecurityChangePassWordActivity on the handler's
 * looper: 40960 goes to onChangeFailed and 45159 to onChangeSucceed, each with the String in
 * msg.obj.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class SecurityChangePassWordHandler extends Handler {
	
	WeakReference<SecurityChangePassWordActivity> activityRef;
	
	public SecurityChangePassWordHandler(SecurityChangePassWordActivity activity) {
		activityRef = new WeakReference<>(activity);
	}
	
	@Override
	public void handleMessage(Message msg) {
		SecurityChangePassWordActivity activity = activityRef.get();
		// Null once the activity has been collected, and unknown codes fall through the switch, so
		// both are dropped.
		if (activity != null) {
			switch (msg.what) {
				case 40960: {
					String result = (String) msg.obj;
					activity.onChangeFailed(result);
					break;
				}
				case 45159: {
					String result = (String) msg.obj;
					activity.onChangeSucceed(result);
					break;
				}
			}
		}
	}
}
