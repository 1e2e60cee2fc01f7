/*
 * Title-bar back button listener that leaves the scan screen through onBackPressed, keeping the
 * cancelled result set in onCreate.
 */
package com.quanelio.bratenia.chengtounet.zxing;

import android.view.View;

class CaptureBackClickListener implements View.OnClickListener {
    final CaptureActivity activity;

    CaptureBackClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
