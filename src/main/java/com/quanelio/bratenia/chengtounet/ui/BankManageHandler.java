/*
 * Forwards each recognized message code to the bank-management screen: one shows an error, one
 * hands over the bank-list response and one reports a list error, each with obj cast to String.
 * Other codes are ignored. Because the screen is held weakly, messages that arrive after it is
 * collected are dropped.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class BankManageHandler extends Handler {

    WeakReference<BankManageActivity> activityRef;

    public BankManageHandler(BankManageActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        BankManageActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        switch (msg.what) {
            case 40960:
                activity.showError((String) msg.obj);
                break;
            case 45171:
                activity.onBankListResponse((String) msg.obj);
                break;
            case 45054:
                activity.onBankListError((String) msg.obj);
                break;
        }
    }
}
