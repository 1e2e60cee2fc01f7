/*
 * Delayed task posted by MoreFragment. It adds the share view to its container, then marks the
 * session cache so later login updates add it without the delay.
 */
package com.quanelio.bratenia.chengtounet.ui.more;

import com.quanelio.bratenia.chengtounet.base.ApplicationContext;

class AddViewRunnable implements Runnable {
    final MoreFragment fragment;
    AddViewRunnable(MoreFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void run() {
        fragment.addFriendsContainer.addView(fragment.shareView);
        ApplicationContext.getInstance().getSessionCache().markStfKnown();
    }
}
