/*
 * Relays messages to PassWordResureDialogFragment through a weak reference and drops them once the
 * dialog is collected. Only code 40961 is acted on, by calling notifyResult.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class PassWordHandler extends Handler {

    WeakReference<PassWordResureDialogFragment> fragmentRef;

    public PassWordHandler(PassWordResureDialogFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        PassWordResureDialogFragment fragment = fragmentRef.get();
        if (fragment == null) {
            return;
        }

        switch (msg.what) {
            case 40961:
                fragment.notifyResult();
                break;
        }
    }
}
