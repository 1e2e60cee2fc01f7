/*
 * Delivers account results to UserAccountPropertyInfoActivity on the handler's looper: 40960 shows
 * a fixed error text, 45055 clears the session, and 45125 passes the account JSON in msg.obj to
 * onAccountJsonLoaded.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class UserAccountPropertyInfoHandler extends Handler {
	
	WeakReference<UserAccountPropertyInfoActivity> activityRef;
	
	public UserAccountPropertyInfoHandler(UserAccountPropertyInfoActivity activity) {
		activityRef = new WeakReference<>(activity);
	}
	
	@Override
	public void handleMessage(Message msg) {
		UserAccountPropertyInfoActivity activity = activityRef.get();
		if (activity != null) {
			switch (msg.what) {
				case 40960: {
					activity.showError("网络出错了");
					break;
				}
				case 45055: {
					// This case carries no payload, so msg.obj is not read.
					activity.clearSession();
					break;
				}
				case 45125: {
					String result = (String) msg.obj;
					activity.onAccountJsonLoaded(result);
					break;
				}
			}
		}
	}
}
