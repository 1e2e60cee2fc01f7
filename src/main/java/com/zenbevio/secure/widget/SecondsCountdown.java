/*
 * A 60-second CountDownTimer that ticks every 500 ms and forwards ticks and finish to an optional
 * listener. Its finished flag starts true, is cleared by startTimer, and is set again by onFinish.
 */
package com.zenbevio.secure.widget;

import android.os.CountDownTimer;

class SecondsCountdown extends CountDownTimer {

    private CountdownListener listener = null;
    boolean finished = true;

    SecondsCountdown() {
        super(60000L, 500L);
    }

    public void startTimer() {
        finished = false;
        super.start();
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFinish() {
        finished = true;
        if (listener != null) {
            listener.onFinish();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Ticks are dropped once finished is set, so calling onFinish directly silences the
        // remaining ticks.
        if (listener != null && !finished) {
            listener.onTick(millisUntilFinished);
        }
    }
}
