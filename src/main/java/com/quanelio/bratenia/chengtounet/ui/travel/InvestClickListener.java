/*
 * Sends a click on the invest button to checkInvestAmount, which checks the amount before asking
 * for the payment password.
 */
package com.quanelio.bratenia.chengtounet.ui.travel;

import android.view.View;

class InvestClickListener implements View.OnClickListener {
	final TravelDetailsActivity activity;
	InvestClickListener(TravelDetailsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.checkInvestAmount();
	}
}
