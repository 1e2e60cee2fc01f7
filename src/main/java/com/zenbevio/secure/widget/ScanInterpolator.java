/*
 * Linear interpolator that runs 1.25 times faster and then holds at 1. For example, input 0.4
 * gives 0.5, and any input from 0.8 up gives 1. The last value is stored for ScanLineView to read.
 */
package com.zenbevio.secure.widget;

import android.view.animation.LinearInterpolator;

public class ScanInterpolator extends LinearInterpolator {

    private float progress = 0.0f;

    public float getProgress() {
        return progress;
    }

    @Override
    public float getInterpolation(float input) {
        if (input <= 0.8f) {
            progress = super.getInterpolation(1.25f * input);
            return progress;
        } else {
            progress = 1.0f;
            return 1.0f;
        }
    }
}
