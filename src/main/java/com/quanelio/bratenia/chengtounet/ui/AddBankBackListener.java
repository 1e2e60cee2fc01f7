/*
 * Routes any click it is attached to into AddBankActivity.onBackPressed, so that view acts as the
 * back key.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.view.View;

class AddBankBackListener implements View.OnClickListener {
	
	final AddBankActivity activity;
	
	AddBankBackListener(AddBankActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
