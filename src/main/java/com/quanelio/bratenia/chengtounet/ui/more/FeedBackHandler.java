package com.quanelio.bratenia.chengtounet.ui.more;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/**
 * Shows the server's answer to a feedback: 45351 its thanks, 40960 its refusal. After a network
 * error the text is empty, and the error toast has already been shown.
 */
class FeedBackHandler extends Handler {
    /**
     * Weak, so a queued answer does not keep a closed MoreActivity alive; that answer is then
     * dropped.
     */
    WeakReference<MoreActivity> activityRef;

    FeedBackHandler(MoreActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        MoreActivity activity = activityRef.get();
        // Other message codes and empty texts show nothing.
        if (activity != null && (msg.what == 45351 || msg.what == 40960) && !TextUtils.isEmpty((String) msg.obj)) {
            Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
        }
    }
}
