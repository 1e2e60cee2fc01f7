/*
 * Listener that fadeOut attaches. When the fade ends it sets the target View to GONE and resets
 * its alpha to 1, so showing the view later starts it fully opaque; the target must be a View.
 */
package com.quanelio.bratenia.chengtounet.anim;

import android.animation.Animator;
import android.view.View;

class HideOnEndListener implements Animator.AnimatorListener {
    private final Object target;

    HideOnEndListener(Object target) {
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Nothing to do
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ((View) target).setVisibility(View.GONE);
        ((View) target).setAlpha(1);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Nothing to do
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // Nothing to do
    }
}
