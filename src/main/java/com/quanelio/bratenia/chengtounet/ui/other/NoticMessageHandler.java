/*
 * Dispatches API result messages to HelpCentreFragment by what code: one code reloads the list
 * from the message's JSON, another appends to it, one shows a fixed end-of-data text, and two show
 * the message's own text as an error. The fragment is held weakly, so a queued message cannot keep
 * it alive.
 */
package com.quanelio.bratenia.chengtounet.ui.other;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Dispatches API result messages to MessageFragment by what code: one code reloads the list from
 * the JSON in msg.obj, another appends it, one shows a fixed end-of-data text, and two show
 * msg.obj as an error. The fragment is held through a weak reference, so pending messages cannot
 * keep it in memory.
 */
class NoticMessageHandler extends Handler {
    WeakReference<MessageFragment> fragmentRef;

    /**
     * Once the fragment has been garbage-collected, each later message is dropped here.
     */
    public NoticMessageHandler(MessageFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageFragment fragment = fragmentRef.get();
        // After the fragment has been collected, incoming messages are discarded.
        if (fragment == null)
            return;
        // Messages with any other what code are ignored.
        switch (msg.what) {
            case 45075:
                fragment.appendData((String) msg.obj);
                break;
            case 45074:
                fragment.reloadData((String) msg.obj);
                break;

            case 45054:
                fragment.showError("没有更多数据了！");
                break;

            case 45055:
            case 40960:
                fragment.showError((String) msg.obj);
                break;
        }
    }
}
