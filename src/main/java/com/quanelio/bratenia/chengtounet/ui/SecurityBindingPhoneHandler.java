/*
 * Feeds SecurityBindingPhoneActivity on the handler's looper: 8193 passes a countdown value from
 * arg1 to updateCountdown, 8194 ends the countdown, 40960 reports a failed bind and 45157 a
 * successful one, each with the String in msg.obj.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class SecurityBindingPhoneHandler extends Handler {
	
	WeakReference<SecurityBindingPhoneActivity> activityRef;
	
	public SecurityBindingPhoneHandler(SecurityBindingPhoneActivity activity) {
		activityRef = new WeakReference<>(activity);
	}
	
	@Override
	public void handleMessage(Message msg) {
		SecurityBindingPhoneActivity activity = activityRef.get();
		if (activity != null) {
			switch (msg.what) {
				case 8193: {
					activity.updateCountdown(msg.arg1);
					break;
				}
				case 8194: {
					// -1 marks the end; SecurityCountdownThread sends 8194 after its last tick of
					// 0.
					activity.updateCountdown(-1);
					break;
				}
				case 40960: {
					String result = (String) msg.obj;
					activity.onBindFailed(result);
					break;
				}
				case 45157: {
					String response = (String) msg.obj;
					activity.onBindSucceed(response);
					break;
				}
				
			}
		}
	}
}
