/*
 * Receives countdown ticks with the remaining milliseconds, then a finish call.
 */
package com.zenbevio.secure.widget;

public interface CountdownListener {
    void onFinish();
    void onTick(long millisUntilFinished);

}
