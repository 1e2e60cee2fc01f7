/*
 * Routes network answers and countdown ticks to the project details fragment on the handler's
 * thread, through a weak reference so that a collected fragment just drops them. The error codes
 * show a message, 45081 hands the response string to parseProject, and 65535 carries the Long
 * remaining value that CountdownThread posts.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ProjectDetailsHandler extends Handler {

    WeakReference<FragmentProjectDetailsIndexNew> fragmentRef;

    public ProjectDetailsHandler(FragmentProjectDetailsIndexNew fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        FragmentProjectDetailsIndexNew fragment = fragmentRef.get();
        if (fragment == null) {
            return;
        }

        switch (msg.what) {
            // 40960 uses a fixed network error text, while 45054 shows whatever string the message
            // carries.
            case 40960:
                fragment.showError("网络出错了");
                break;
            case 45054:
                fragment.showError((String) msg.obj);
                break;
            case 45081:
                fragment.parseProject((String) msg.obj);
                break;
            case 65535:
                // Ticks are skipped while the fragment is hidden.
                if (!fragment.isHidden()) {
                    fragment.setLimitTime((Long) msg.obj);
                    // A remaining time of zero or less ends the countdown and reloads the project.
                    if (0 >= (Long) msg.obj) {
                        fragment.onCountdownFinished();
                    }
                }
                break;
        }
    }
}
