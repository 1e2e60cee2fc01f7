/*
 * Delivers API results to an InvestRecordsFragment on the looper of the thread that created it. It
 * keeps only a WeakReference, so pending messages don't hold the fragment. Codes 45142 and 45143
 * reload or append data; 40960 and 45055 show the message text; 45054 shows a fixed message.
 * Unknown codes, and messages for a collected fragment, are dropped.
 */
package com.quanelio.bratenia.chengtounet.ui.userInfo.account;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class InvestRecordsHandler extends Handler {
    WeakReference<InvestRecordsFragment> fragmentRef;

    public InvestRecordsHandler(InvestRecordsFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(final Message msg) {
        final InvestRecordsFragment fragment = fragmentRef.get();
        if (fragment != null) {
            switch (msg.what) {
                case 40960:
                    fragment.showError((String)msg.obj);
                    break;
                case 45142:
                    fragment.reloadData((String) msg.obj);
                    break;
                case 45143:
                    fragment.appendData((String) msg.obj);
                    break;
                case 45054:
                    fragment.showError("没有更多数据了！");
                    break;
                case 45055:
                    fragment.showError((String) msg.obj);
                    break;
            }
        }
    }
}
