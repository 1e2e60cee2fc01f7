/*
 * Routes any click it is attached to into UserAccountRechargeDetailActivity.onBackPressed, so that
 * view acts as the back key.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.view.View;

class RechargeDetailBackListener implements View.OnClickListener {
	
	final UserAccountRechargeDetailActivity activity;
	
	RechargeDetailBackListener(UserAccountRechargeDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
