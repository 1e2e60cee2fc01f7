/*
 * Builds configured ObjectAnimators for Views without starting them: fades, a horizontal shake, an
 * overshooting scale bounce and plain float tweens with an optional delay and accelerating timing.
 * Each method creates a fresh animator, stores it in the shared animator field and returns it. The
 * field therefore holds only the most recently built animator, and callers must start the returned
 * one themselves.
 */
package com.quanelio.bratenia.chengtounet.anim;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

/**
 * Build animation
 *
 */
public class AnimationBuilder {

    private ObjectAnimator animator;

    private Context context;

    public AnimationBuilder(Context ctx) {
        this.context = ctx;
    }

    /**
     * @param target   the object to animate
     * @param duration the duration of the animation
     */
    public ObjectAnimator fadeOut(Object target, long duration) {
        // Fades alpha from 1 to 0. The attached listener then hides the target and restores its
        // alpha, so the target must be a View.
        animator = new ObjectAnimator();
        animator.setFloatValues(1, 0);
        animator.setDuration(duration);
        animator.setPropertyName("alpha");
        animator.setTarget(target);
        animator.addListener(new HideOnEndListener(target));

        return animator;
    }

    public ObjectAnimator shake(final Object target, final long startDelay, final long duration, final float amount) {
        // Six turning points spaced 0.16 apart, from 0.1 to 0.9 of the duration.
        float positionOne = 0.1f;
        float positionTwo = 0.26f;
        float positionThree = 0.42f;
        float positionFour = 0.58f;
        float positionFive = 0.74f;
        float positionSix = 0.9f;

        // translationX starts at 0, alternates between -amount and +amount, and returns to 0 at
        // the end; with amount 10 the values are 0, -10, 10, -10, 10, -10, 10, 0.
        Keyframe frameZero = Keyframe.ofFloat(0, 0);
        Keyframe frameOne = Keyframe.ofFloat(positionOne, -amount);
        Keyframe frameTwo = Keyframe.ofFloat(positionTwo, amount);
        Keyframe frameThree = Keyframe.ofFloat(positionThree, -amount);
        Keyframe frameFour = Keyframe.ofFloat(positionFour, amount);
        Keyframe frameFive = Keyframe.ofFloat(positionFive, -amount);
        Keyframe frameSix = Keyframe.ofFloat(positionSix, amount);
        Keyframe frameEnd = Keyframe.ofFloat(1, 0);

        PropertyValuesHolder propertyValuesHolder = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X, frameZero, frameOne, frameTwo,
                frameThree, frameFour, frameFive, frameSix, frameEnd);
        // The holder is built on the View.TRANSLATION_X Property, so the target must be a View.
        animator = ObjectAnimator.ofPropertyValuesHolder(target, propertyValuesHolder);

        animator.setDuration(duration);
        animator.setStartDelay(startDelay);

        return animator;
    }

    public ObjectAnimator animateProperty(final Object target, final long startDelay, final long duration, final float start, final float end) {
        // Configured the same way as animateFloat: a tween from start to end that begins after
        // startDelay.
        animator = new ObjectAnimator();
        animator.setFloatValues(start, end);
        animator.setDuration(duration);
        animator.setPropertyName("");
        animator.setStartDelay(startDelay);
        animator.setTarget(target);
        return animator;
    }

    /**
     * Build an overShoot scale bounce animation
     *
     * @param target   the object to animate
     * @param duration the duration of the animation
     */
    public ObjectAnimator bounceScale(final Object target, final long startDelay, final long duration, final float start, final float end, int frameCount) {
        // frameCount intervals need frameCount + 1 keyframes so that both the start value and the
        // end value are included.
        Keyframe[] kx = new Keyframe[frameCount + 1];
        Keyframe[] ky = new Keyframe[frameCount + 1];

        // Steps are evenly spaced. With start 0.5, end 1 and frameCount 5, the fractions are 0,
        // 0.2 … 1 and the scales are 0.5, 0.6 … 1.0, applied identically to X and Y.
        float delta = (end - start) / frameCount;
        float increDelay = 1.0f / frameCount;
        for (int i = 0; i < frameCount + 1; i++) {
            kx[i] = Keyframe.ofFloat(i * increDelay, start + i * delta);
            ky[i] = Keyframe.ofFloat(i * increDelay, start + i * delta);
        }

        PropertyValuesHolder pvhX = PropertyValuesHolder.ofKeyframe("scaleX", kx);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofKeyframe("scaleY", ky);

        animator = ObjectAnimator.ofPropertyValuesHolder(target, pvhX, pvhY);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        // OvershootInterpolator pushes the fraction past 1 before it settles, so the scale briefly
        // passes end and then returns to it.
        animator.setInterpolator(new OvershootInterpolator());
        animator.setTarget(target);
        return animator;
    }

    /**
     * @param target   the object to animate
     * @param duration the duration of the animation
     */
    public ObjectAnimator animateFloat(final Object target, final long startDelay, final long duration, final float start, final float end) {
        animator = new ObjectAnimator();
        animator.setFloatValues(start, end);
        animator.setDuration(duration);
        animator.setPropertyName("");
        animator.setStartDelay(startDelay);
        animator.setTarget(target);
        return animator;
    }

    public ObjectAnimator animateAccelerate(final Object target, final long startDelay, final long duration, final float start, final float end) {
        animator = new ObjectAnimator();
        animator.setFloatValues(start, end);
        animator.setDuration(duration);
        // The only difference from animateFloat is AccelerateInterpolator, which makes the change
        // start slowly and speed up.
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setPropertyName("");
        animator.setStartDelay(startDelay);
        animator.setTarget(target);
        return animator;
    }

    public ObjectAnimator fadeIn(final Object target, final long startDelay, final long duration, final float start, final float end) {
        // Tweens alpha from start to end without touching visibility, so a view hidden by fadeOut
        // stays GONE until the caller shows it.
        animator = new ObjectAnimator();
        animator.setFloatValues(start, end);
        animator.setDuration(duration);
        animator.setPropertyName("alpha");
        animator.setStartDelay(startDelay);
        animator.setTarget(target);

        return animator;
    }
}
