/*
 * Recomputes the limit text on UserAccountRechargeNewActivity on every edit of the amount: it adds
 * the typed amount to the balance view's text and writes the formatted sum to the activity's
 * limitView.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.format.MoneyFormatter;

import java.math.BigDecimal;

class RechargeAmountWatcher implements TextWatcher {
	
	final UserAccountRechargeNewActivity activity;
	
	RechargeAmountWatcher(UserAccountRechargeNewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Empty input, or a lone decimal point, leaves the limit text unchanged.
		if (s != null && !TextUtils.isEmpty(s.toString().replace(".", ""))) {
			BigDecimal amount = new BigDecimal(s.toString());
			TextView balanceText = (TextView) activity.findViewById(R.id.textView_user_account_balance);
			// The balance text must parse as a plain decimal; for amount 100.5 and balance 200 the
			// sum is 300.5 before formatting.
			BigDecimal balance = new BigDecimal(balanceText.getText().toString());
			BigDecimal result = amount.add(balance);
			activity.limitView.setText(MoneyFormatter.formatDecimal(result));
		}
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		
	}
}
