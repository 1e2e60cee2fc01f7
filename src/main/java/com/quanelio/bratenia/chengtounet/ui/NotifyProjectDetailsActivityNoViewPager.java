/*
 * Shows the project detail page opened from a desktop notification; Back opens MainActivity with a
 * slide animation and finishes, instead of returning to a previous screen.
 */
package com.quanelio.bratenia.chengtounet.ui;

import com.quanelio.bratenia.chengtounet.R;

/**
 * 桌面通知项目详情页面
 */
public class NotifyProjectDetailsActivityNoViewPager extends ProjectDetailsActivityNoViewPager{
    @Override
    public void onBackPressed() {
        openActivity(MainActivity.class);
        overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out);
        finish();
    }
}
