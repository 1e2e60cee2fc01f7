/*
 * Routes API results for the travel line screen to TravelLineActivity by message code. It holds
 * the activity through a weak reference and drops messages once the activity is gone. First-page
 * lines, later pages and headers each have their own code. Two codes show an error, and one calls
 * showToastAndClearSession and then leaves the screen.
 */
package com.quanelio.bratenia.chengtounet.ui.travel;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class LineHandler extends Handler {
	WeakReference<TravelLineActivity> activityRef;
	public LineHandler(TravelLineActivity activity) {
		this.activityRef = new WeakReference<TravelLineActivity>(activity);
	}
	// dispatches API responses by message code
	@Override
	public void handleMessage(Message msg) {
		TravelLineActivity activity = this.activityRef.get();
		if (activity != null) {
			switch (msg.what) {
			case 45344:
				activity.onLinesLoaded((String) msg.obj);
				break;
			case 45345:
				activity.onMoreLinesLoaded((String) msg.obj);
				break;
			case 45320:
				// Only the header reply hides the loading page, even though lines arrive under
				// their own codes.
				activity.onHeadersLoaded((String) msg.obj);
				activity.hideLoading();
				break;
			case 40960:
				activity.showError((String) msg.obj);
				break;
			case 45054:
				activity.showError((String) msg.obj);
				break;
			case 45055:
				activity.showToastAndClearSession((String) msg.obj);
				activity.onBackPressed();
				break;
			default : 
			}
		}
	}
}
