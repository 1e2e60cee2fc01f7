/*
 * Routes a view click to the held OtherActivity's onBackPressed, so the title bar button acts like
 * the system back key.
 */
package com.quanelio.bratenia.chengtounet.ui.other;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final OtherActivity activity;

    BackClickListener(OtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
