/*
 * Forwards two system broadcasts to the shared ApplicationContext, which holds the foreground flag
 * and the session; any other action is ignored.
 */
package com.quanelio.bratenia.chengtounet.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Screen off sends the app to the background; unlocking resumes the session (gesture check).
 */
class ScreenStateReceiver extends BroadcastReceiver {
    final ApplicationContext applicationContext;

    ScreenStateReceiver(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            applicationContext.setInForeground(false);
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            // USER_PRESENT arrives once the keyguard is dismissed, not at screen on, so the
            // session resumes only after the user unlocks.
            applicationContext.resumeSession();
        }
    }
}
