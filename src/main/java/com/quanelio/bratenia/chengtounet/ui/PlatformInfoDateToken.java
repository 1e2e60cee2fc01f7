/*
 * Gson type token for CTDate, built by subclassing TypeToken; it also holds the
 * PlatformInfoActivity it was made for.
 */
package com.quanelio.bratenia.chengtounet.ui;

import com.google.gson.reflect.TypeToken;
import com.quanelio.bratenia.chengtounet.bean.CTDate;

class PlatformInfoDateToken extends TypeToken<CTDate> {
	
	final PlatformInfoActivity activity;
	
	PlatformInfoDateToken(PlatformInfoActivity activity) {
		super();
		this.activity = activity;
	}
}
