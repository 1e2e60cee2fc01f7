/*
 * Click listener holding a FragmentMainMineLogin; its onClick body is empty, so taps change
 * nothing.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import android.view.View;

class MineLoginClickListener implements View.OnClickListener {

    FragmentMainMineLogin fragment;

    MineLoginClickListener(FragmentMainMineLogin fr) {
        fragment = fr;
    }

    @Override
    public void onClick(View v) {
    }
}
