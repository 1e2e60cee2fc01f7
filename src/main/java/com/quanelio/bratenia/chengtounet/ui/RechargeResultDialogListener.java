/*
 * Handles the confirm button of the recharge result dialog: a press calls onBackPressed on the
 * recharge screen, reached through the callback that built the dialog.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.content.DialogInterface;

class RechargeResultDialogListener implements DialogInterface.OnClickListener {
    final RechargePayCallback callback;

    RechargeResultDialogListener(RechargePayCallback callback) {
        this.callback = callback;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.activity.onBackPressed();
    }
}
