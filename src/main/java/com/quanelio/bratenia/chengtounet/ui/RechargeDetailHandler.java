/*
 * Routes payment messages to UserAccountRechargeDetailActivity on the handler's looper: codes
 * 40960 and 45054 both reset the payment through onPaymentReset, and 45349 hands the String in
 * msg.obj to onPayInfoReceived.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class RechargeDetailHandler extends Handler {
	
	WeakReference<UserAccountRechargeDetailActivity> activityRef;
	
	public RechargeDetailHandler(UserAccountRechargeDetailActivity activity) {
		activityRef = new WeakReference<>(activity);
	}
	
	@Override
	public void handleMessage(Message msg) {
		UserAccountRechargeDetailActivity activity = activityRef.get();
		// Null once the activity has been collected, and the message is then dropped.
		if (activity != null) {
			switch (msg.what) {
				case 40960:
				case 45054: {
					activity.onPaymentReset();
					break;
				}
				case 45349: {
					String response = (String) msg.obj;
					activity.onPayInfoReceived(response);
					break;
				}
			}
		}
	}
}
