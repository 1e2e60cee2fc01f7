/*
 * Gson type token for an HttpBaseDataArray of Bank; subclassing keeps the nested generic type for
 * deserializing a bank list.
 */
package com.quanelio.bratenia.chengtounet.ui;

import com.google.gson.reflect.TypeToken;
import com.quanelio.bratenia.chengtounet.bean.Bank;
import com.quanelio.bratenia.chengtounet.bean.HttpBaseDataArray;

class UserAccountDepositBankToken extends TypeToken<HttpBaseDataArray<Bank>> {
	
	final UserAccountDepositNew activity;
	
	UserAccountDepositBankToken(UserAccountDepositNew activity) {
		super();
		this.activity = activity;
	}
}
