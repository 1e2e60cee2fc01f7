/*
 * Gson type token for Account, built by subclassing TypeToken; it also holds the
 * UserAccountPropertyInfoActivity it was made for.
 */
package com.quanelio.bratenia.chengtounet.ui;

import com.google.gson.reflect.TypeToken;
import com.quanelio.bratenia.chengtounet.bean.Account;

class UserAccountPropertyAccountToken extends TypeToken<Account> {
	
	final UserAccountPropertyInfoActivity activity;
	
	UserAccountPropertyAccountToken(UserAccountPropertyInfoActivity activity) {
		super();
		this.activity = activity;
	}
}
