/*
 * Delivers MoreFragment's delayed messages through a weak reference, so a queued message doesn't
 * keep the fragment alive. Only what 0 is handled, by calling showNewVersion; other codes are
 * ignored.
 */
package com.quanelio.bratenia.chengtounet.ui.more;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class MoreFragmentHandler extends Handler{
    WeakReference<MoreFragment> fragmentRef;
    public MoreFragmentHandler(MoreFragment fragment){
        fragmentRef=new WeakReference<>(fragment);
    }
    @Override
    public void handleMessage(Message msg) {
        MoreFragment moreFragment=fragmentRef.get();
        if (moreFragment!=null){
            switch (msg.what){
                case 0:
                    moreFragment.showNewVersion();
                    break;
                default:break;
            }
        }
    }
}
