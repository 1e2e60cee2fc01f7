/*
 * Forwards each tap to the index fragment's listener as onPlatformInfoClick and keeps no state of
 * its own.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import android.view.View;

class PlatformInfoClickListener implements View.OnClickListener {

    FragmentMainIndexNew4 fragment;

    PlatformInfoClickListener(FragmentMainIndexNew4 fr) {
        fragment = fr;
    }

    @Override
    public void onClick(View v) {
        fragment.listener.onPlatformInfoClick();
    }
}
