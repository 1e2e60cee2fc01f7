/*
 * Does for integer animations what the float listener does: each animated int is shown plain, and
 * on the last frame the exact target appears as a decimal, animating returns to 0 and the end
 * listener, if any, runs.
 */
package com.quanelio.bratenia.chengtounet.cusview;

import android.animation.ValueAnimator;

import com.quanelio.bratenia.chengtounet.format.MoneyFormatter;

class RiseNumberIntUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final RiseNumberTextView view;

    RiseNumberIntUpdateListener(RiseNumberTextView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Object animatedValue = animation.getAnimatedValue();

        view.setText(MoneyFormatter.formatPlain(animatedValue.toString()));
        if (animation.getAnimatedFraction() >= 1F) {
            view.animating = 0;
            view.setText(MoneyFormatter.formatDecimal(view.targetNumber));
            if (view.endListener != null) {
                view.endListener.onEnd();
            }
        }
    }
}
