/*
 * Shows each animated float of a RiseNumberTextView as plain text. On the last frame it swaps in
 * the exact target formatted as a decimal, clears the view's animating flag so start() can run
 * again, and calls the end listener if one is set.
 */
package com.quanelio.bratenia.chengtounet.cusview;

import android.animation.ValueAnimator;

import com.quanelio.bratenia.chengtounet.format.MoneyFormatter;

class RiseNumberFloatUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final RiseNumberTextView view;

    RiseNumberFloatUpdateListener(RiseNumberTextView view) {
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
