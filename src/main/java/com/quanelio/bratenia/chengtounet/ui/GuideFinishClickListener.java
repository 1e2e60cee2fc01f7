/*
 * Calls enterMainActivity on the guide screen whenever its view is clicked.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.view.View;

class GuideFinishClickListener implements View.OnClickListener {

    final GuideActivity activity;

    GuideFinishClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.enterMainActivity();
    }
}
