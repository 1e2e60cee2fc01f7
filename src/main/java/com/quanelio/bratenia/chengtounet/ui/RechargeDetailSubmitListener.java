package com.quanelio.bratenia.chengtounet.ui;

import android.view.View;

/**
 * The next-step button of the recharge detail screen: submits the payment.
 */
class RechargeDetailSubmitListener implements View.OnClickListener {
	
	final UserAccountRechargeDetailActivity activity;
	
	RechargeDetailSubmitListener(UserAccountRechargeDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.submitPayment();
	}
}
