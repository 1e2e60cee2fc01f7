/*
 * Forwards each tap to the index fragment's listener as onMoreProjectClick and keeps no state of
 * its own.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import android.view.View;

class MoreProjectClickListener implements View.OnClickListener {
    FragmentMainIndexNew4 fragment;

    MoreProjectClickListener(FragmentMainIndexNew4 fr) {
        fragment = fr;
    }

    @Override
    public void onClick(View v) {
        fragment.listener.onMoreProjectClick();
    }
}
