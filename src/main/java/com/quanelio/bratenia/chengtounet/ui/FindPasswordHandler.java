/*
 * Applies countdown ticks and password-change results to the find-password screen on the handler's
 * thread. A tick passes the seconds left in arg1, and the finish code maps to updateCountdown(-1).
 * The result codes call the success, failure or message method. The screen is held weakly, and
 * unknown codes are ignored.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class FindPasswordHandler extends Handler {

    WeakReference<MineFindPaswordActivity> activityRef;

    public FindPasswordHandler(MineFindPaswordActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        MineFindPaswordActivity activity = activityRef.get();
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
            case 45123:
                activity.onModifySucceed();
                break;
            case 40960:
                activity.onModifyFailed();
                break;
            case 45113:
                activity.showMessage((String) msg.obj);
                break;
        }
    }
}
