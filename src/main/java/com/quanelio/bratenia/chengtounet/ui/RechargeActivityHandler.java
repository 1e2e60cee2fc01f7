/*
 * Routes results to the recharge screen. The failure code calls showNoBanks without reading obj.
 * Three other codes pass obj as a String to loadBanks, payWithLianLian or parseRechargeTime. The
 * screen is held weakly, and other codes are ignored.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class RechargeActivityHandler extends Handler {

    WeakReference<UserAccountRechargeNewActivity> activityRef;

    public RechargeActivityHandler(UserAccountRechargeNewActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        UserAccountRechargeNewActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        switch (msg.what) {
            case 40960:
                activity.showNoBanks();
                break;
            case 45348:
                activity.loadBanks((String) msg.obj);
                break;
            case 45349:
                activity.payWithLianLian((String) msg.obj);
                break;
            case 45054:
                activity.parseRechargeTime((String) msg.obj);
                break;
        }
    }
}
