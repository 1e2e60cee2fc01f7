/*
 * Animation tied to a ScanLineView. That view starts it and reads progress from its interpolator.
 */
package com.zenbevio.secure.widget;

import android.view.animation.Animation;

class ScanAnimation extends Animation {
    private final ScanLineView view;

    ScanAnimation(ScanLineView view) {
        this.view = view;
    }
}
