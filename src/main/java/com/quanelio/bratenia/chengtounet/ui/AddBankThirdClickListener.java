/*
 * Forwards each click on its view to showCityPicker on the add-bank screen.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.view.View;

class AddBankThirdClickListener implements View.OnClickListener {

    final AddBankActivity activity;

    AddBankThirdClickListener(AddBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showCityPicker();
    }
}
