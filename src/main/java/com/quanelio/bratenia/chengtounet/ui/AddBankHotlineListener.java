package com.quanelio.bratenia.chengtounet.ui;

import android.view.View;

/**
 * Calls the hotline from the telephone button of the add-bank screen.
 */
class AddBankHotlineListener implements View.OnClickListener {
	
	final AddBankActivity activity;
	
	AddBankHotlineListener(AddBankActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Every tap calls, and this listener does not merge repeated taps.
		activity.callHotline();
	}
}
