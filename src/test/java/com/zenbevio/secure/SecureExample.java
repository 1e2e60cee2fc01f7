package com.zenbevio.secure;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.zenbevio.secure.model.MerchantConfig;
import com.zenbevio.secure.model.TransactionContext;
import com.zenbevio.secure.model.UserAccount;
import com.zenbevio.secure.request.VerifyCodeConfirmRequest;
import com.zenbevio.secure.widget.LoadingDialog;
import com.zenbevio.secure.widget.SmsCodeEditText;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import payserver.PayServer;

/**
 * The short example of com.zenbevio.secure (README: mvn -q test -Pexample): a screen with the SMS
 * code field, where the user has typed the code; the loading dialog shows while a
 * VerifyCodeConfirmRequest takes the code to the stand-in payment server, and hides when the
 * answer comes back, which is printed. Not part of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class SecureExample {

    @Test
    public void confirmTheSmsCode() throws Exception {
        PayServer server = PayServer.start(0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmsCodeEditText codeField = new SmsCodeEditText(activity);
        activity.setContentView(codeField);
        codeField.setText("246810");

        MerchantConfig merchant = new MerchantConfig();
        merchant.oidPartner = "201500000001";
        merchant.signKey = "example-key";
        UserAccount account = new UserAccount();
        account.oidUserno = "user-42";
        account.token = "account-9";
        // Shown before execute, so it is already up while the request runs; onResponse dismisses
        // it.
        final Dialog loading = LoadingDialog.show(activity, "正在验证");
        // A one-element array, because the anonymous request below can only capture effectively
        // final locals but still has to hand the answer out.
        final JSONObject[] answer = new JSONObject[1];
        new VerifyCodeConfirmRequest(activity, new TransactionContext(merchant, null, account), server.url()) {
            @Override
            public void onResponse(JSONObject json) {
                loading.dismiss();
                answer[0] = json;
            }
        }.execute("tno-1", "2222", codeField.getText().toString());
        System.out.println("loading dialog showing: " + loading.isShowing());

        // Each round gives the request 20 ms of real time, then runs whatever is due on
        // Robolectric's main looper. After 200 rounds (at least 4 s of sleep) it stops waiting;
        // answer[0] is then still null, and the ret_code line below throws NullPointerException.
        for (int i = 0; i < 200 && answer[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        System.out.println("answer: " + answer[0]);
        System.out.println("ret_code " + answer[0].optString("ret_code") + ", ret_msg " + answer[0].optString("ret_msg"));
        System.out.println("loading dialog showing: " + loading.isShowing());
        server.stop();
    }
}
