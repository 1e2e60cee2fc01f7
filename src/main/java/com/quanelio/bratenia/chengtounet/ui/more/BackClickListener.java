/*
 * Title-bar back button handler that passes the click to MoreActivity.onBackPressed.
 */
package com.quanelio.bratenia.chengtounet.ui.more;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final MoreActivity activity;

    BackClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
