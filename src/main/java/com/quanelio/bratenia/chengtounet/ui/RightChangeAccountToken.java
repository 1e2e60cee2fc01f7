/*
 * Gson type token for Account, built by subclassing TypeToken; it also holds the
 * RightChangeActivity it was made for.
 */
package com.quanelio.bratenia.chengtounet.ui;

import com.google.gson.reflect.TypeToken;
import com.quanelio.bratenia.chengtounet.bean.Account;

class RightChangeAccountToken extends TypeToken<Account> {
	
	final RightChangeActivity activity;
	
	RightChangeAccountToken(RightChangeActivity activity) {
		super();
		this.activity = activity;
	}
}
