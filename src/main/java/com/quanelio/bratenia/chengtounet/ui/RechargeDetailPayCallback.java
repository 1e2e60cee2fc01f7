/*
 * Receives the payment library's success callback for the recharge detail screen, showing a toast
 * and a result dialog whose confirm button finishes the activity with RESULT_OK through
 * RechargeDetailDialogListener.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.app.AlertDialog;
import android.widget.Toast;

import me.bratenia.lianlianpaylibrary.PayCallback;

class RechargeDetailPayCallback implements PayCallback {
	
	final UserAccountRechargeDetailActivity activity;
	
	RechargeDetailPayCallback(UserAccountRechargeDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void paySucceed() {
		Toast.makeText(activity, "支付成功", Toast.LENGTH_LONG).show();
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("充值结果");
		builder.setMessage("充值成功！");
		builder.setPositiveButton("确定", new RechargeDetailDialogListener(this));
		builder.show();
	}

}
