/*
 * Handles a successful payment from the payment library. It shows a long toast, then a result
 * dialog whose confirm button leaves the recharge screen through RechargeResultDialogListener.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.app.AlertDialog;
import android.widget.Toast;

import me.bratenia.lianlianpaylibrary.PayCallback;

class RechargePayCallback implements PayCallback {

    final UserAccountRechargeNewActivity activity;

    RechargePayCallback(UserAccountRechargeNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void paySucceed() {
        Toast.makeText(activity, "支付成功", Toast.LENGTH_LONG).show();
        // The dialog is built on the recharge screen, so that screen must still be showing when
        // the callback fires.
        AlertDialog.Builder b = new AlertDialog.Builder(activity);
        b.setTitle("充值结果");
        b.setMessage("充值成功！");
        b.setPositiveButton("确定", new RechargeResultDialogListener(this));
        b.show();
    }
}
