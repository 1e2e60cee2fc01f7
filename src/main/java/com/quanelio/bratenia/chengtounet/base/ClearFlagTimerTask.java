/*
 * Timer task that, when run, sets the shared static BaseActivity.exitArmed flag back to false.
 */
package com.quanelio.bratenia.chengtounet.base;

import java.util.TimerTask;

class ClearFlagTimerTask extends TimerTask {
    final BaseActivity activity;

    ClearFlagTimerTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BaseActivity.exitArmed = false;
    }
}
