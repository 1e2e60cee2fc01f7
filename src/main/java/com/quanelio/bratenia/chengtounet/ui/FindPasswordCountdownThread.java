/*
 * Counts down on a background thread for the find-password screen. Each second it posts a tick
 * through the screen's handler, and after zero it posts a finish message. The screen's
 * countdownStopped flag is checked before every tick.
 */
package com.quanelio.bratenia.chengtounet.ui;

class FindPasswordCountdownThread extends Thread {
    final MineFindPaswordActivity activity;
    final int remainingSeconds;

    FindPasswordCountdownThread(MineFindPaswordActivity activity, int remainingSeconds) {
        this.activity = activity;
        this.remainingSeconds = remainingSeconds;
    }

    @Override
    public void run() {
        super.run();
        try {
            // The count includes zero. A start of 3 posts 3, 2, 1 and 0 about a second apart, then
            // 8194. A negative start posts only 8194.
            for (int i = remainingSeconds; i > -1; --i) {
                // Setting countdownStopped stops the loop within about a second and skips the finish
                // message.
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
