/*
 * Routes a back-button click on the travel details screen to the activity's onBackPressed, as the
 * system back key would.
 */
package com.quanelio.bratenia.chengtounet.ui.travel;

import android.view.View;

class DetailsBackClickListener implements View.OnClickListener {
	final TravelDetailsActivity activity;

	DetailsBackClickListener(TravelDetailsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
