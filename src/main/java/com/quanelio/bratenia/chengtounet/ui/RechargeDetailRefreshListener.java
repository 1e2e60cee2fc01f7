package com.quanelio.bratenia.chengtounet.ui;

import android.view.View;

/**
 * The refresh button submits the payment again instead of only reloading.
 */
class RechargeDetailRefreshListener implements View.OnClickListener {
	
	final UserAccountRechargeDetailActivity activity;
	
	RechargeDetailRefreshListener(UserAccountRechargeDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.submitPayment();
	}
}
