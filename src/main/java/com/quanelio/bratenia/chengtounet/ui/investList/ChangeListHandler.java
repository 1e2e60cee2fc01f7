/*
 * Routes ApiClient replies, keyed by msg.what, to the credit-transfer list, holding it only
 * through a WeakReference so a pending message does not keep a destroyed fragment in memory.
 */
package com.quanelio.bratenia.chengtounet.ui.investList;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Delivers network results to the credit-transfer list; dropped once the fragment is gone.
 */
class ChangeListHandler extends Handler {
    WeakReference<ChangeListFragment> fragmentRef;

    public ChangeListHandler(ChangeListFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        ChangeListFragment fragment = fragmentRef.get();
        if (fragment == null) {
            return;
        }
        // 45077 goes to reloadData, 45078 to appendData, and 45054 and 40960 to showError; msg.obj
        // must be a String, and any other code is ignored.
        switch (msg.what) {
            case 45077:
                fragment.reloadData((String) msg.obj);
                break;
            case 45078:
                fragment.appendData((String) msg.obj);
                break;
            case 45054:
            case 40960:
                fragment.showError((String) msg.obj);
                break;
        }
    }
}
