/*
 * Click listener that retries loading through resetProgress on its fragment, but only while that
 * fragment's loadFailed flag is set.
 */
package com.quanelio.bratenia.chengtounet.base;

import android.view.View;

class FragmentClickListener implements View.OnClickListener {
    final BaseFragment fragment;

    FragmentClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.loadFailed) {
            fragment.resetProgress();
        }
    }
}
