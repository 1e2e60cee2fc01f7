/*
 * Handler that holds its activity through a weak reference, so queued messages don't keep it
 * reachable. A message whose what is 65311 hides that activity's progress page; other messages are
 * ignored.
 */
package com.quanelio.bratenia.chengtounet.base;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ActivityHandler extends Handler {
    WeakReference<BaseActivity> activityRef;

    public ActivityHandler(BaseActivity activity) {
        this.activityRef = new WeakReference<BaseActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        BaseActivity activity = activityRef.get();

        switch (msg.what) {
             case 65311:
                // If the reference was already cleared, null is passed on as is.
                BaseActivity.hideProgressPageOf(activity);
                 break;

        }
    }
}
