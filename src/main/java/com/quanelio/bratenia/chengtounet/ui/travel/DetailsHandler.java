/*
 * Receives API results and passes each message's string payload to a TravelDetailsActivity method
 * chosen by the message code. The activity is held through a weak reference, so a pending message
 * does not keep a closed screen from being collected.
 */
package com.quanelio.bratenia.chengtounet.ui.travel;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class DetailsHandler extends Handler {
	WeakReference<TravelDetailsActivity> activityRef;
	public DetailsHandler(TravelDetailsActivity activity) {
		this.activityRef = new WeakReference<TravelDetailsActivity>(activity);
	}
	// dispatches API responses by message code
	@Override
	public void handleMessage(Message msg) {
		TravelDetailsActivity activity = this.activityRef.get();
		// Once the activity has been collected, the message is dropped.
		if (activity != null) {
			switch (msg.what) {
			case 45319:
				activity.onInvestSuccess((String) msg.obj);
				break;
			case 40960:
				activity.showShortToast((String) msg.obj);
				break;
			case 45055:
				activity.showMessage((String) msg.obj);
				break;
			// Any other code is ignored.
			default : 
			}
		}
	}
}
