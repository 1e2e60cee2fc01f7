/*
 * Forwards each click on its view to validateAndSubmit on the add-bank screen, which it holds
 * strongly.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.view.View;

class AddBankFirstClickListener implements View.OnClickListener {

    final AddBankActivity activity;

    AddBankFirstClickListener(AddBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.validateAndSubmit();
    }
}
