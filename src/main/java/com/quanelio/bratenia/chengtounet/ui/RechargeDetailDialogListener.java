/*
 * Closes the recharge detail screen once its success dialog is confirmed, reporting RESULT_OK to
 * the caller and then finishing the activity held by the pay callback.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.app.Activity;
import android.content.DialogInterface;

class RechargeDetailDialogListener implements DialogInterface.OnClickListener {
	
	final RechargeDetailPayCallback payCallback;
	
	RechargeDetailDialogListener(RechargeDetailPayCallback payCallback) {
		this.payCallback = payCallback;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		payCallback.activity.setResult(Activity.RESULT_OK);
		payCallback.activity.finish();
	}
	
}
