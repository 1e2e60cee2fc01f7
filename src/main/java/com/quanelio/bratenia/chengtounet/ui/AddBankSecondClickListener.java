/*
 * Forwards each click on its view to showBankTypePicker on the add-bank screen.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.view.View;

class AddBankSecondClickListener implements View.OnClickListener {

    final AddBankActivity activity;

    AddBankSecondClickListener(AddBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showBankTypePicker();
    }
}
