/*
 * Forwards two message codes to the first screen: one passes arg1 to onVersionChecked and the
 * other calls navigateNext. Other codes are ignored. The weak reference drops messages that arrive
 * after the screen is collected.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class FirstActivityHandler extends Handler {

    WeakReference<FirstActivity> activityRef;

    public FirstActivityHandler(FirstActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        FirstActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        switch (msg.what) {
            case 65294:
                activity.onVersionChecked(msg.arg1);
                break;
            case 65295:
                activity.navigateNext();
                break;
        }
    }
}
