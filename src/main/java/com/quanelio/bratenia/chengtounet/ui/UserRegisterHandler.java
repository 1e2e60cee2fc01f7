/*
 * Drives the register screen from countdown and registration messages. A tick passes the seconds
 * left in arg1 to updateCountdown, and the finish code passes -1. Success calls onRegisterSuccess
 * with no payload, and failure passes a String message. The screen is held weakly, and other codes
 * are ignored.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class UserRegisterHandler extends Handler {

    WeakReference<UserRegisterActivity> activityRef;

    public UserRegisterHandler(UserRegisterActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        UserRegisterActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        switch (msg.what) {
            case 8193:
                activity.updateCountdown(msg.arg1);
                break;
            case 8194:
                activity.updateCountdown(-1);
                break;
            case 45107:
                activity.onRegisterSuccess();
                break;
            case 40960:
                activity.onRegisterFailed((String) msg.obj);
                break;
        }
    }
}
