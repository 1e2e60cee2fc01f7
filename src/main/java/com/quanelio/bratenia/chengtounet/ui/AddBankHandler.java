/*
 * Routes messages from the add-bank screen's handler to that screen by their what code. Three
 * codes share the success path, one reports failure and one redirects to login, and any other code
 * is ignored. The screen is held through a WeakReference, so queued messages do not keep a
 * finished screen alive.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class AddBankHandler extends Handler {

    WeakReference<AddBankActivity> activityRef;

    public AddBankHandler(AddBankActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        AddBankActivity activity = activityRef.get();
        // If the screen has already been collected, the message is dropped.
        if (activity == null) {
            return;
        }
        switch (msg.what) {
            // For these codes and for the failure code, obj must be a String or null, or the cast
            // throws.
            case 45190:
            case 45192:
            case 45200:
                activity.onBankActionSucceeded((String) msg.obj);
                break;
            case 40960:
                activity.onBankActionFailed((String) msg.obj);
                break;
            case 45055:
                activity.redirectToLogin();
                break;
        }
    }
}
