/*
 * Passes login results to FragmentMainMineLogin through a weak reference and drops messages once
 * the fragment is collected.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import android.os.Handler;
import android.os.Message;

import com.quanelio.bratenia.chengtounet.bean.User;

import java.lang.ref.WeakReference;

class MineLoginHandler extends Handler{

    WeakReference<FragmentMainMineLogin> fragmentRef;

    public MineLoginHandler(FragmentMainMineLogin fragment) {
        fragmentRef = new WeakReference<FragmentMainMineLogin>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        FragmentMainMineLogin fragment = fragmentRef.get();
        if (fragment == null) {
            return;
        }
        switch (msg.what) {
            // obj must be the error text as a String, which is shown as given.
            case 40960:
                fragment.showLoginError((String)msg.obj);
                break;

            // obj must be a User for resetForm; any other type fails the cast with a
            // ClassCastException.
            case 45109:
                fragment.resetForm((User) msg.obj);

                break;

        }
    }
}
