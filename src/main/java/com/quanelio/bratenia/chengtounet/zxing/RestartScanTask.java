/*
 * Runnable posted from onResume that asks the scanner to autofocus, passing 1500 as the argument.
 */
package com.quanelio.bratenia.chengtounet.zxing;

class RestartScanTask implements Runnable {
    final CaptureActivity activity;

    RestartScanTask(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.captureManager.autoFocus(1500);
    }
}
