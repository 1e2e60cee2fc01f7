/*
 * Runs the registration countdown on a background thread. Every second it posts the seconds left
 * to the register screen's handler, and after zero it posts a finish message. It stops early,
 * without the finish message, once countdownStopped is set.
 */
package com.quanelio.bratenia.chengtounet.ui;

class RegisterCountdownThread extends Thread {

    final UserRegisterActivity activity;
    final int remainingSeconds;

    RegisterCountdownThread(UserRegisterActivity activity, int remainingSeconds) {
        this.activity = activity;
        this.remainingSeconds = remainingSeconds;
    }

    @Override
    public void run() {
        super.run();
        try {
            // A start of 60 posts 60 through 0, which is 61 ticks, then 8194. An interrupt skips
            // the finish message.
            for (int i = remainingSeconds; i > -1; --i) {
                if (activity.countdownStopped) {
                    return;
                }
                activity.handler.obtainMessage(8193, i, i).sendToTarget();
                sleep(1000);
            }
            activity.handler.obtainMessage(8194).sendToTarget();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
