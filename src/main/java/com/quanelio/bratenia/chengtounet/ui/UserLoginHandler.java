/*
 * Delivers login outcomes to the login screen. On success obj carries a User object; on failure
 * obj carries a String message. Senders must match these payload types, or the casts throw
 * ClassCastException. Other codes are ignored, and the screen is held weakly.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.os.Handler;
import android.os.Message;

import com.quanelio.bratenia.chengtounet.bean.User;

import java.lang.ref.WeakReference;

class UserLoginHandler extends Handler {

    WeakReference<UserLoginActivity> activityRef;

    public UserLoginHandler(UserLoginActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        UserLoginActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        switch (msg.what) {
            case 45109:
                activity.onLoginSuccess((User) msg.obj);
                break;
            case 40960:
                activity.onLoginFailed((String) msg.obj);
                break;
        }
    }
}
