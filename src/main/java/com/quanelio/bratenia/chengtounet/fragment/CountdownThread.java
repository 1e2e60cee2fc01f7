/*
 * Counts down on a background thread and posts the remaining value to the given handler once a
 * second as message 65535, the code ProjectDetailsHandler treats as a tick. running and remaining
 * are volatile so that values written through startCountdown, stopCountdown or setRemaining on
 * another thread are seen by run.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import android.os.Handler;

class CountdownThread extends Thread {

    final FragmentProjectDetailsIndexNew fragment;
    private Handler handler;
    private volatile long remaining;
    private int interval = 1000;
    private volatile boolean running = false;

    public CountdownThread(FragmentProjectDetailsIndexNew fragment, Handler handler, long remaining) {
        this.fragment = fragment;
        this.handler = handler;
        this.remaining = remaining;
    }

    public void setRemaining(long remaining) {
        this.remaining = remaining;
    }

    public boolean isRunning() {
        return running;
    }

    public void stopCountdown() {
        running = false;
    }

    public void startCountdown(long remaining) {
        running = true;
        this.remaining = remaining;
    }

    @Override
    public void run() {
        super.run();
        // running starts false, so startCountdown must be called before start or run returns at
        // once. An interrupt is printed and the loop goes on.
        while (running) {
            try {
                sleep(1000);
                // Starting from 2500, the posts carry 1500, 500 and -500, and the loop ends after
                // the third.
                remaining = remaining - interval;
                handler.sendMessage(handler.obtainMessage(65535, remaining));
                if (remaining <= 0) {
                    running = false;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
