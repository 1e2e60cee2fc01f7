/*
 * Click listener that hands each tap straight to the index fragment's listener as onMessageClick
 * and keeps no state of its own.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import android.view.View;

class MessageClickListener implements View.OnClickListener {
    FragmentMainIndexNew4 fragment;

    MessageClickListener(FragmentMainIndexNew4 fr) {
        fragment = fr;
    }

    @Override
    public void onClick(View v) {
        fragment.listener.onMessageClick();
    }
}
