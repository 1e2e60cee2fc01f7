/*
 * Keeps one countdown per integer id in a static map, so asking for the same id returns the same
 * timer and finished state. setListener forwards to the current SecondsCountdown. reset replaces
 * the timer with a new one and reports finish at once.
 */
package com.zenbevio.secure.widget;

import android.util.SparseArray;

public class CountdownRegistry {
    private static SparseArray instances = new SparseArray();

    /**
     * Kept here so reset can attach the same listener to the replacement timer.
     */
    private CountdownListener listener = null;
    private SecondsCountdown timer;

    private CountdownRegistry() {
        timer = new SecondsCountdown();
    }

    public synchronized static CountdownRegistry getInstance(int id) {
        if (instances.get(id) == null) {
            instances.put(id, new CountdownRegistry());
        }
        return (CountdownRegistry) instances.get(id);
    }

    /**
     * Drops every entry, so the next getInstance call for any id creates a fresh registry.
     */
    public static synchronized void clearAll() {
        instances.clear();
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
        if (timer != null) {
            timer.setListener(listener);
        }
    }

    public boolean isFinished() {
        return timer.finished;
    }

    public void start() {
        timer.startTimer();
    }

    /**
     * Cancels and detaches the old timer, then reports finish at once through the new timer.
     */
    public void reset() {
        timer.cancel();
        timer.setListener(null);
        timer = new SecondsCountdown();
        timer.setListener(listener);
        timer.onFinish();
    }
}
