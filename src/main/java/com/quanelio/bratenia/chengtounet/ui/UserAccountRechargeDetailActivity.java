/*
 * Collects the payer's name, ID number, card and phone for a recharge, sends the recharge request,
 * and hands the reply to a PayHelper payment. onCreate reads the amount, user and payer details
 * from the intent, fills the edit fields and sets RESULT_CANCELED as the default result.
 * submitPayment copies and checks the fields before calling the API client, and replies come back
 * through a RechargeDetailHandler built around this activity. onPayInfoReceived splits the reply
 * into an order number and order info and passes them to PayHelper with the payer details as one
 * positional array.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.base.BaseActivity;
import com.quanelio.bratenia.chengtounet.fragment.RechargeDetailVerifyListener;
import com.quanelio.bratenia.chengtounet.fragment.RechargeResultListener;
import com.quanelio.bratenia.chengtounet.fragment.RechargeVerifyDialogFragment;

import me.bratenia.lianlianpaylibrary.PayHelper;

public class UserAccountRechargeDetailActivity extends BaseActivity implements RechargeDetailVerifyListener, RechargeResultListener {

    private String uuid = "";
    private String uid = "";
    private String money = "";
    private String time = "";
    /**
     * The four reserved values are set again by buildPayParams on every call, so their starting
     * values here are never sent.
     */
    private String reserved1 = "";
    private String reserved2 = "";

    private String reserved3 = "";
    private String reserved4 = "";

    private String name = "",
            tel = "", id = "",
            card = "";
    /**
     * True only for the first verify dialog; showVerifyDialog clears it after the first use.
     */
    private boolean canShowVerify = true;

    private PayHelper payHelper;
    private Handler handler;

    private void payWithParams(String[] params) {
        payHelper.pay(params);
    }

    private String[] buildPayParams(String token) {
        // The pipe is escaped because split takes a regular expression. The body must have at
        // least one '|'; for "N1|INFO|X" the order number is "N1", the info is "INFO" and "X" is
        // not used.
        String[] tokens = token.split("\\|");
        String orderNo = tokens[0];
        String orderInfo = tokens[1];
        Log.v("demo", "-----> " + orderNo);
        Log.v("demo", "-----> " + orderInfo);
        reserved1 = "";
        reserved2 = "";
        reserved3 = "2009";
        reserved4 = "";
        // PayHelper reads the array by position, so the twelve entries must stay in this order:
        // user id, ID number, name, amount, card, two reserved values, time, two reserved values,
        // order number and order info.
        return new String[]{this.uid, id, name, money, card, reserved1, reserved2, time, reserved3, reserved4, orderNo, orderInfo};
    }

    final void onPayInfoReceived(String body) {
        payWithParams(buildPayParams(body));
    }

    private void initTitleBar() {
        ((TextView) findViewById(R.id.text_title)).setText(getString(R.string.user_account_recharge_detail_title));
        findViewById(R.id.button_back).setOnClickListener(new RechargeDetailBackListener(this));
    }

    private void initFields() {
        ((TextView) findViewById(R.id.button_user_account_recharge)).setText(R.string.next_step);
        ((EditText) findViewById(R.id.account_recharge_detail_name)).setText(name);
        ((EditText) findViewById(R.id.account_recharge_detail_id)).setText(id);
        ((EditText) findViewById(R.id.account_recharge_detail_card)).setText(card);
        ((EditText) findViewById(R.id.account_recharge_detail_tel)).setText(tel);
    }

    private void bindNextButton() {
        findViewById(R.id.button_user_account_recharge).setOnClickListener(new RechargeDetailSubmitListener(this));
    }

    /**
     * Nothing is sent unless collectInputs passes; the recharge uses the values it has just copied
     * from the fields.
     */
    final void submitPayment() {
        if (!collectInputs()) {
            return;
        }
        ApplicationContext.getInstance().getApiClient().recharge(
                handler,
                uuid,
                money,
                card,
                name,
                id);
    }

    /**
     * The fields are copied into the member strings before any check, so a failed check still
     * leaves the latest input stored. Only the first failing check shows a toast.
     */
    private boolean collectInputs() {
        name = ((EditText) findViewById(R.id.account_recharge_detail_name)).getText().toString();
        id = ((EditText) findViewById(R.id.account_recharge_detail_id)).getText().toString();
        card = ((EditText) findViewById(R.id.account_recharge_detail_card)).getText().toString();
        tel = ((EditText) findViewById(R.id.account_recharge_detail_tel)).getText().toString();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, getString(R.string.error_name_null), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(id)) {
            Toast.makeText(this, getString(R.string.error_id_null), Toast.LENGTH_SHORT).show();
        } else if (id.length() != 18) {
            Toast.makeText(this, getString(R.string.error_id_length), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(card)) {
            Toast.makeText(this, getString(R.string.error_card_null), Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }

    private void showVerifyDialog() {
        RechargeVerifyDialogFragment dialogFragment = RechargeVerifyDialogFragment.newInstance(money, canShowVerify);
        dialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Dialog_NoActionBar_MinWidth);
        dialogFragment.show(getSupportFragmentManager(), "RechargeVerifyDialogFragment");
        // The flag is cleared after the first dialog, so later dialogs are built with false.
        canShowVerify = false;
    }

    final void onPaymentReset() {
    }

    @Override
    public void onConfirm() {
        showVerifyDialog();
    }

    @Override
    public void onCodeEntered(String code) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_account_recharge_detail);
        handler = new RechargeDetailHandler(this);
        uuid = getIntent().getStringExtra("uuid");
        uid = getIntent().getStringExtra("uid");
        money = getIntent().getStringExtra("money");
        name = getIntent().getStringExtra("name");
        card = getIntent().getStringExtra("card");
        tel = getIntent().getStringExtra("tel");
        id = getIntent().getStringExtra("id");
        time = getIntent().getStringExtra("time");
        // The callback is set right after the helper is built, before any payment can start.
        payHelper = new PayHelper(this, 1);
        payHelper.setPayCallback(new RechargeDetailPayCallback(this));
        initTitleBar();
        initFields();
        bindNextButton();
        // A caller waiting for a result gets RESULT_CANCELED unless another result is set later.
        setResult(RESULT_CANCELED);
    }

    @Override
    protected void onDestroy() {
        // The helper is released before super.onDestroy, while the activity is still whole.
        payHelper.release();
        super.onDestroy();
    }
}
