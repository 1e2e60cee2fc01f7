/*
 * Opens the travel line screen from the details screen, but only when ensureLoggedIn reports a
 * logged-in user.
 */
package com.quanelio.bratenia.chengtounet.ui.travel;

import android.view.View;

class TravelLineNavClickListener implements View.OnClickListener {
	final TravelDetailsActivity activity;
	TravelLineNavClickListener(TravelDetailsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (activity.ensureLoggedIn()) {
			activity.openActivity(TravelLineActivity.class);
		}
	}
}
