package com.quanelio.bratenia.chengtounet.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Routes RightChangeActivity messages; a weak reference, so messages after the activity is
 * collected are ignored.
 */
class RightChangeHandler extends Handler {
	
	WeakReference<RightChangeActivity> activityRef;
	
	public RightChangeHandler(RightChangeActivity activity) {
		activityRef = new WeakReference<>(activity);
	}
	
	@Override
	public void handleMessage(Message msg) {
		RightChangeActivity activity = activityRef.get();
		if (activity != null) {
			switch (msg.what) {
				// 40960 shows the text carried in msg.obj on the page, stops the buy's spinner and toasts the text, if any.
				case 40960: {
					String result = (String) msg.obj;
					activity.showError(result);
					activity.onSubmitFailed(result);
					break;
				}
				// 45055 clears the session, then runs hideAccountBalance; it carries no payload.
				case 45055: {
					activity.clearSession();
					activity.hideAccountBalance();
					break;
				}
				// 45079, 45125 and 45139 each pass a response string from msg.obj.
				case 45079: {
					String response = (String) msg.obj;
					activity.onCreditResult(response);
					break;
				}
				case 45125: {
					String response = (String) msg.obj;
					activity.onAccountResult(response);
					break;
				}
				case 45139: {
					String response = (String) msg.obj;
					activity.onSubmitSucceed(response);
					break;
				}
				
			}
		}
	}
}
