package com.quanelio.bratenia.chengtounet.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.math.BigDecimal;

/**
 * Updates the fee tip with the fees for the typed withdrawal amount on every change.
 */
class DepositAmountWatcher implements TextWatcher {
	
	final UserAccountDepositNew activity;
	
	DepositAmountWatcher(UserAccountDepositNew activity) {
		this.activity = activity;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Empty input, a lone decimal point, or no fee figures loaded yet, leaves the fee tip
		// unchanged.
		if (s != null && !TextUtils.isEmpty(s.toString().replace(".", "")) && activity.calcData != null) {
			// BigDecimal reads "1." and ".5" as 1 and 0.5. Other text, such as "1.2.3", throws
			// NumberFormatException.
			activity.showHandlingCharge(activity.calcData.calcFees(new BigDecimal(s.toString())));
		}
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		
	}
}
