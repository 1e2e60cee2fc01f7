/*
 * Routes API replies to the fragment: 45091 and 45092 pass the JSON text to reload or append,
 * 40960 shows the carried error text, and 45054 shows a fixed no-more-data notice.
 */
package com.quanelio.bratenia.chengtounet.ui.projectInfo;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class InvestedRecordsHandler extends Handler {
	WeakReference<InvestedRecordsFragment> fragmentRef;

	public InvestedRecordsHandler(InvestedRecordsFragment fragment) {
		this.fragmentRef = new WeakReference<InvestedRecordsFragment>(fragment);
	}

	@Override
	public void handleMessage(Message msg) {
		InvestedRecordsFragment fragment = fragmentRef.get();
		// The weak reference lets the fragment be collected; late messages are then dropped.
		if (fragment != null) {
			switch (msg.what) {
				case 45091:
					fragment.reloadData((String) msg.obj);
					break;
				case 45092:
					fragment.appendData((String) msg.obj);
					break;
				case 40960:
					fragment.showError((String) msg.obj);
					break;
				case 45054:
					fragment.showError("没有更多数据了！");
					break;
			}
		}
	}
}
