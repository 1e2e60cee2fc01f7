/*
 * Dispatches deposit-screen network results to UserAccountDepositNew on the handler's looper, each
 * case passing the String in msg.obj to one activity method: 40960 a failure, 45054 no bound bank,
 * 45171 the bank list, 45143 calculation data and 45145 success.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class UserAccountDepositHandler extends Handler {
	
	WeakReference<UserAccountDepositNew> activityRef;
	
	public UserAccountDepositHandler(UserAccountDepositNew activity) {
		activityRef = new WeakReference<>(activity);
	}
	
	@Override
	public void handleMessage(Message msg) {
		UserAccountDepositNew activity = activityRef.get();
		// Null once the activity has been collected; messages are then dropped, as are codes not
		// listed below.
		if (activity != null) {
			switch (msg.what) {
				case 40960: {
					String result = (String) msg.obj;
					activity.onDepositFailed(result);
					break;
				}
				case 45054: {
					String response = (String) msg.obj;
					activity.onNoBoundBank(response);
					break;
				}
				case 45171: {
					String result = (String) msg.obj;
					activity.onBankListLoaded(result);
					break;
				}
				case 45143: {
					String result = (String) msg.obj;
					activity.onCalcDataLoaded(result);
					break;
				}
				// 45145 is the deposit success path.
				case 45145: {
					String response = (String) msg.obj;
					activity.onDepositSucceed(response);
					break;
				}
				
			}
		}
	}
}
