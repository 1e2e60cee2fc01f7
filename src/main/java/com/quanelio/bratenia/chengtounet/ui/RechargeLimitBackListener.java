/*
 * Routes any click it is attached to into UserAccountRechargeLimitExplainActivity.onBackPressed,
 * so that view acts as the back key.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.view.View;

class RechargeLimitBackListener implements View.OnClickListener {
	
	final UserAccountRechargeLimitExplainActivity activity;
	
	RechargeLimitBackListener(UserAccountRechargeLimitExplainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
