package com.quanelio.bratenia.chengtounet.ui.other;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Holds the fragment only weakly, so queued responses do not keep it alive.
 */
class HelpMessageHandler extends Handler {
    WeakReference<HelpCentreFragment> fragmentRef;

    public HelpMessageHandler(HelpCentreFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        HelpCentreFragment fragment = fragmentRef.get();
        // Messages that arrive after the fragment has been collected are ignored.
        if (fragment == null)
            return;
        switch (msg.what) {
            case 45105:
                fragment.appendData((String) msg.obj);
                break;
            case 45104:
                fragment.reloadData((String) msg.obj);
                break;

            // 45054 means no further page; it shows a fixed message rather than msg.obj.
            case 45054:
                fragment.showError("没有更多数据了！");
                break;

            // For these codes, msg.obj must be a String.
            case 45055:
            case 40960:
                fragment.showError((String) msg.obj);
                break;
        }
    }
}
