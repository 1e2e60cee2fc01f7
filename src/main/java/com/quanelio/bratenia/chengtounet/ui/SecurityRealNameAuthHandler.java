/*
 * Reports the outcome of real-name authentication to SecurityRealNameAuthActivity on the handler's
 * looper: 40960 goes to onAuthFailed and 45155 to onAuthSucceed, each with the String in msg.obj.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class SecurityRealNameAuthHandler extends Handler {
	
	WeakReference<SecurityRealNameAuthActivity> activityRef;
	
	public SecurityRealNameAuthHandler(SecurityRealNameAuthActivity activity) {
		activityRef = new WeakReference<>(activity);
	}
	
	@Override
	public void handleMessage(Message msg) {
		SecurityRealNameAuthActivity activity = activityRef.get();
		// Null once the activity has been collected, and unknown codes fall through the switch, so
		// both are dropped.
		if (activity != null) {
			switch (msg.what) {
				case 40960: {
					String result = (String) msg.obj;
					activity.onAuthFailed(result);
					break;
				}
				case 45155: {
					String response = (String) msg.obj;
					activity.onAuthSucceed(response);
					break;
				}
				
			}
		}
	}
}
