/*
 * Stand-in for me.bratenia.lianlianpaylibrary.PayLauncher (the LianLian Pay wrapper library),
 * which no reachable registry serves; the payment service is billing and can't be had here.
 * Only the members the app calls. A payment is never made: startPay logs the order, shows the
 * toast "支付未完成" and never calls paySucceed. PayHelper answers the same way.
 */
package me.bratenia.lianlianpaylibrary;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

public class PayLauncher {
    private final Activity activity;
    private final int mode;
    private PayCallback callback;

    public PayLauncher(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    public void setPayCallback(PayCallback callback) {
        this.callback = callback;
    }

    public void startPay(String userId, String idNo, String name, String money, String cardNo,
                         String reserved1, String reserved2, String dtRegister, String reserved3,
                         String reserved4, String orderData, String sign) {
        Log.d("PayLauncher", "startPay mode " + mode + ": user " + userId + ", money " + money);
        answer(activity);
    }

    static void answer(final Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, "支付未完成", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
