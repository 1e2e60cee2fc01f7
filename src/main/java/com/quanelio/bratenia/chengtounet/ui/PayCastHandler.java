/*
 * Dispatches network results to the pay-cast screen: failure, login error, project response,
 * investment success and change success. Each passes obj to its screen method as a String, so
 * senders must put a String or null in obj for these codes. The screen is held weakly, and unknown
 * codes are ignored.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class PayCastHandler extends Handler {

    WeakReference<PayCastActivity> activityRef;

    public PayCastHandler(PayCastActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        PayCastActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        switch (msg.what) {
            case 40960:
                activity.onPayFailure((String) msg.obj);
                break;
            case 45055:
                activity.onLoginError((String) msg.obj);
                break;
            case 45129:
                activity.onProjectResponse((String) msg.obj);
                break;
            case 45137:
                activity.onInvestSuccess((String) msg.obj);
                break;
            case 45139:
                activity.onChangeSuccess((String) msg.obj);
                break;
        }
    }
}
