/*
 * Passes the String payload of one message code to showHomeNotice on the main screen and ignores
 * every other code. The weak reference drops messages once the screen is gone.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class MainActivityHandler extends Handler {

    WeakReference<MainActivity> activityRef;

    public MainActivityHandler(MainActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        MainActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        switch (msg.what) {
            case 45346:
                activity.showHomeNotice((String) msg.obj);
                break;
        }
    }
}
