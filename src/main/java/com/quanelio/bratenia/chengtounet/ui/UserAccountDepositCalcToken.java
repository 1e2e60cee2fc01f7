/*
 * Gson type token for CalcData, built by subclassing TypeToken; it also holds the deposit
 * activity.
 */
package com.quanelio.bratenia.chengtounet.ui;

import com.google.gson.reflect.TypeToken;
import com.quanelio.bratenia.chengtounet.bean.CalcData;

class UserAccountDepositCalcToken extends TypeToken<CalcData> {
	
	final UserAccountDepositNew activity;
	
	UserAccountDepositCalcToken(UserAccountDepositNew activity) {
		super();
		this.activity = activity;
	}
}
