/*
 * Gson type token for ProjectCredit, built by subclassing TypeToken; it also holds the
 * RightChangeActivity it was made for.
 */
package com.quanelio.bratenia.chengtounet.ui;

import com.google.gson.reflect.TypeToken;
import com.quanelio.bratenia.chengtounet.bean.ProjectCredit;

class RightChangeCreditToken extends TypeToken<ProjectCredit> {
	
	final RightChangeActivity activity;
	
	RightChangeCreditToken(RightChangeActivity activity) {
		super();
		this.activity = activity;
	}
}
