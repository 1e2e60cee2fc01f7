/*
 * Routes clicks on its view to the held UserActivity's onBackPressed, so that view works as a back
 * button.
 */
package com.quanelio.bratenia.chengtounet.ui.userInfo;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final UserActivity activity;

    BackClickListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
