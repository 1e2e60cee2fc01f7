/*
 * Handler that holds its fragment through a weak reference; it reads the fragment for each message
 * but takes no action for any what value.
 */
package com.quanelio.bratenia.chengtounet.base;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class FragmentHandler extends Handler {
    WeakReference<BaseFragment> fragmentRef;

    public FragmentHandler(BaseFragment fragment) {
        this.fragmentRef = new WeakReference<BaseFragment>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        BaseFragment fragment = fragmentRef.get();

        switch (msg.what) {
             default:
                break;
        }
    }
}
