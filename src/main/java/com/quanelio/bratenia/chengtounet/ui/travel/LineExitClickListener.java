/*
 * Closes the travel line screen through onBackPressed; showHeaders attaches it to the invest-time
 * text of each header row.
 */
package com.quanelio.bratenia.chengtounet.ui.travel;

import android.view.View;

class LineExitClickListener implements View.OnClickListener {
	final TravelLineActivity activity;
	LineExitClickListener(TravelLineActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
