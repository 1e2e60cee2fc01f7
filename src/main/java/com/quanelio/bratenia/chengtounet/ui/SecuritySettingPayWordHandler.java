/*
 * Reports the outcome of setting a pay password to SecuritySettingPayWordActivity on the handler's
 * looper: 40960 shows the String in msg.obj through showMessage, and 45161 passes it to
 * onPasswordSet.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class SecuritySettingPayWordHandler extends Handler {
	
	WeakReference<SecuritySettingPayWordActivity> activityRef;
	
	public SecuritySettingPayWordHandler(SecuritySettingPayWordActivity activity) {
		activityRef = new WeakReference<>(activity);
	}
	
	@Override
	public void handleMessage(Message msg) {
		SecuritySettingPayWordActivity activity = activityRef.get();
		// Null once the activity has been collected, and unknown codes fall through the switch, so
		// both are dropped.
		if (activity != null) {
			switch (msg.what) {
				case 40960: {
					String result = (String) msg.obj;
					activity.showMessage(result);
					break;
				}
				case 45161: {
					String result = (String) msg.obj;
					activity.onPasswordSet(result);
					break;
				}
			}
		}
	}
}
