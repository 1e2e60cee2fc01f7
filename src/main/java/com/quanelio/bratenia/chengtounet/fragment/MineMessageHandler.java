/*
 * Routes account screen messages to FragmentMainMine through a weak reference and ignores them
 * once the fragment is collected.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class MineMessageHandler extends Handler{

    WeakReference<FragmentMainMine> fragmentRef;

    public MineMessageHandler(FragmentMainMine fragment) {
        fragmentRef = new WeakReference<FragmentMainMine>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        FragmentMainMine fragment = fragmentRef.get();
        if (fragment == null) {
            return;
        }
        switch (msg.what) {
            // Shows a fixed message; obj is not read for this code.
            case 40960:
                fragment.showError("网络出错了");
                break;
            // obj must hold the account JSON as a String.
            case 45125:
                fragment.loadAccountJson((String) msg.obj);
                break;
            // This code needs no payload and calls logout directly.
            case 45055:
                fragment.logout();
                break;

        }
    }
}
