package com.quanelio.bratenia.chengtounet.fragment;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Holds its fragment weakly, so a pending message does not keep a closed dialog in memory.
 */
class ModifyWayHandler extends Handler{

    WeakReference<WalletModifyWayDialogFragment> fragmentRef;

    public ModifyWayHandler(WalletModifyWayDialogFragment fr) {
        fragmentRef = new WeakReference<WalletModifyWayDialogFragment>(fr);
    }

    @Override
    public void handleMessage(Message msg) {
        WalletModifyWayDialogFragment fragment = fragmentRef.get();
        // Drops the message if the fragment is gone, closed or hidden, so the UI is not touched
        // after that point.
        if (fragment == null || !fragment.isAdded() || fragment.isHidden()) {
            return;
        }
        switch (msg.what) {
            case 40960:
                // For this code, obj must be a String error text.
                WalletModifyWayDialogFragment.notifySaveFailure(fragment, (String) msg.obj);
                break;
            case 45208:
                fragment.onSaveSucceeded();
                break;
        }
    }
}
