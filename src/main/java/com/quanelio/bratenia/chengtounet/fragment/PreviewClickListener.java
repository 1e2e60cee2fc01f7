/*
 * Moves the project pager one step back by posting a page message to the fragment's handler.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import android.view.View;

class PreviewClickListener implements View.OnClickListener {

    FragmentMainIndexNew4 fragment;

    PreviewClickListener(FragmentMainIndexNew4 fr) {
        fragment = fr;
    }

    @Override
    public void onClick(View v) {
        // At index 0 nothing is sent; otherwise the target is currentProject - 1, so index 3
        // becomes 2.
        if (fragment.currentProject != 0) {
            fragment.messageHandler.sendMessage(fragment.messageHandler.obtainMessage(
                    1,
                    fragment.currentProject - 1, fragment.currentProject - 1));
        }
    }
}
