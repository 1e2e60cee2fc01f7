/*
 * Closes the travel line screen through onBackPressed when its title-bar back button is clicked.
 */
package com.quanelio.bratenia.chengtounet.ui.travel;

import android.view.View;

class LineBackClickListener implements View.OnClickListener {
	final TravelLineActivity activity;
	LineBackClickListener(TravelLineActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
