/*
 * Hides the recharge web screen's progress bar when code 8195 arrives and ignores all other codes.
 * The weak reference lets the screen be collected while such a message is still queued.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class WebRechargeHandler extends Handler {

    WeakReference<WebRechargeActivity> activityRef;

    public WebRechargeHandler(WebRechargeActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        WebRechargeActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        switch (msg.what) {
            case 8195:
                activity.hideProgressBar();
                break;
        }
    }
}
