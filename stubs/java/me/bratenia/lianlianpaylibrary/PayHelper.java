/*
 * Stand-in for me.bratenia.lianlianpaylibrary.PayHelper (the LianLian Pay wrapper library),
 * which no reachable registry serves; the payment service is billing and can't be had here.
 * Only the members the app calls. Like PayLauncher: pay never makes a payment (toast
 * "支付未完成", no paySucceed).
 */
package me.bratenia.lianlianpaylibrary;

import android.app.Activity;
import android.util.Log;

public class PayHelper {
    private Activity activity;
    private final int mode;
    private PayCallback callback;

    public PayHelper(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    public void setPayCallback(PayCallback callback) {
        this.callback = callback;
    }

    public void pay(String[] params) {
        Log.d("PayHelper", "pay mode " + mode + " with " + params.length + " fields");
        if (activity != null) {
            PayLauncher.answer(activity);
        }
    }

    public void release() {
        activity = null;
        callback = null;
    }
}
