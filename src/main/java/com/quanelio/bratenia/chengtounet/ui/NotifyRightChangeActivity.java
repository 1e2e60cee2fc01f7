/*
 * Shows the transfer page opened from a desktop notification; Back opens MainActivity with a slide
 * animation and finishes this page.
 */
package com.quanelio.bratenia.chengtounet.ui;

import com.quanelio.bratenia.chengtounet.R;

/**
 * 桌面通知债权转让
 */
public class NotifyRightChangeActivity extends RightChangeActivity{
    @Override
    public void onBackPressed() {
        openActivity(MainActivity.class);
        overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out);
        finish();
    }
}
