/*
 * Forwards messages to the security center: one code shows an error and another hands over the
 * safe-status JSON, both with obj cast to String. Unknown codes are ignored. The weak reference
 * drops messages once the center is collected.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class SecureCenterHandler extends Handler {

    WeakReference<UserAccountSecureCenter> centerRef;

    public SecureCenterHandler(UserAccountSecureCenter center) {
        centerRef = new WeakReference<>(center);
    }

    @Override
    public void handleMessage(Message msg) {
        UserAccountSecureCenter center = centerRef.get();
        if (center == null) {
            return;
        }
        switch (msg.what) {
            case 40960:
                center.showError((String) msg.obj);
                break;
            case 41057:
                center.onSafeStatusJson((String) msg.obj);
                break;
        }
    }
}
