/*
 * Delivers answers to the borrower info fragment on the handler's thread and holds that fragment
 * only weakly. Code 40960 shows a fixed network error text, and 45089 passes the response string
 * to onBorrowerJson.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class BorrowerInfoHandler extends Handler {

    WeakReference<FragmentProjectDetailsBorrowerInfoNew> fragmentRef;

    public BorrowerInfoHandler(FragmentProjectDetailsBorrowerInfoNew fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        FragmentProjectDetailsBorrowerInfoNew fragment = fragmentRef.get();
        // Once the fragment has been collected, the message is dropped.
        if (fragment == null) {
            return;
        }

        switch (msg.what) {
            case 40960:
                fragment.showError("网络出错了");
                break;
            case 45089:
                fragment.onBorrowerJson((String) msg.obj);
                break;
        }
    }
}
