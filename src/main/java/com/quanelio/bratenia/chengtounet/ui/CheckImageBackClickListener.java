/*
 * A click on its view acts like the back key, because it calls onBackPressed on the image screen.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.view.View;

class CheckImageBackClickListener implements View.OnClickListener {

    final CheckImageActivity activity;

    CheckImageBackClickListener(CheckImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
