package com.quanelio.bratenia.chengtounet.cusview;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handles only what 0, applying the boxed Float from the animation thread; all other codes are
 * ignored.
 */
class CrProgressView$MyHandler extends Handler {
	WeakReference<CrProgressView> viewRef;
	
	public CrProgressView$MyHandler(CrProgressView view) {
		viewRef = new WeakReference<CrProgressView>(view);
	}
	
	@Override
	public void handleMessage(Message msg) {
		CrProgressView view = viewRef.get();
		if (view == null) {
			return;
		}
		
		switch (msg.what) {
		case 0:
			// 设置显示进度
			view.displayProgress = (Float) msg.obj;
			view.invalidate();
			break;
			
		default:
			break;
		}
	}
}
