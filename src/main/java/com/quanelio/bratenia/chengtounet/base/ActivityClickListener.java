/*
 * Click listener that calls showLoading on its activity, but only while that activity's loadFailed
 * flag is set; other clicks are ignored.
 */
package com.quanelio.bratenia.chengtounet.base;

import android.view.View;

class ActivityClickListener implements View.OnClickListener {
    final BaseActivity activity;

    ActivityClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.loadFailed) {
            activity.showLoading();
        }
    }
}
