/*
 * Passes API replies to the activity while it is still alive: code 45350 carries the share-info
 * JSON, 8196 calls onShareFinished, and other codes are ignored.
 */
package com.quanelio.bratenia.chengtounet.ui.share;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ShareHandler extends Handler {
	WeakReference<ShareActivity> activityRef;

	public ShareHandler(ShareActivity activity) {
		this.activityRef = new WeakReference<ShareActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		ShareActivity activity = activityRef.get();
		if (activity != null) {
			switch (msg.what) {
				case 45350:
					activity.handleShareInfo((String) msg.obj);
					break;
				case 8196:
					activity.onShareFinished();
					break;
			}
		}
	}
}
