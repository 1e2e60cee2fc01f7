/*
 * Moves the project pager one step forward by posting a message rather than setting the page
 * directly.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import android.view.View;

class NextClickListener implements View.OnClickListener {

    FragmentMainIndexNew4 fragment;

    NextClickListener(FragmentMainIndexNew4 fr) {
        fragment = fr;
    }

    @Override
    public void onClick(View v) {
        // On the last project nothing is sent. Otherwise what 1 carries currentProject + 1 in
        // arg1, which IndexMessageHandler passes to setProjectPage; with five projects and index
        // 2, the target is 3.
        if (fragment.currentProject != fragment.projects.size() - 1) {
            fragment.messageHandler.sendMessage(fragment.messageHandler.obtainMessage(
                    1,
                    fragment.currentProject + 1, fragment.currentProject + 1));
        }
    }
}
