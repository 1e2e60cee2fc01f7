/*
 * Click listener holding a FragmentMainMine; its onClick body is empty, so taps trigger nothing.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import android.view.View;

class MineRootClickListener implements View.OnClickListener {

    FragmentMainMine fragment;

    MineRootClickListener(FragmentMainMine fr) {
        fragment = fr;
    }

    @Override
    public void onClick(View v) {
    }
}
