package com.quanelio.bratenia.chengtounet.ui;

import android.view.View;

/**
 * The submit button here calls the hotline instead of sending a form.
 */
class AddBankSubmitListener implements View.OnClickListener {
	
	final AddBankActivity activity;
	
	AddBankSubmitListener(AddBankActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.callHotline();
	}
}
