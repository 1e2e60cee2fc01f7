/*
 * Counts a TextView up to a target number with a ValueAnimator. setTargetNumber stores the target
 * and picks a start value and duration from its size. start() then runs a float animation, or an
 * int one when mode is 1, and its update listener writes each frame and on finishing resets
 * animating and calls the EndListener. start() ignores calls while animating is 1.
 */
package com.quanelio.bratenia.chengtounet.cusview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 可以快速平滑输出数字的TextView实例
 *
 */
public class RiseNumberTextView extends TextView implements RiseNumberBase {

    static final int[] THRESHOLDS = {9, 99, 999, 9999, 99999, 999999, 9999999, 99999999, 999999999, Integer.MAX_VALUE};

    BigDecimal targetNumber;
    private long duration = 1500L;
    private float currentValue;
    private DecimalFormat numberFormat;
    /**
     * 2 selects the float animation and 1 the int one; setTargetNumber sets 2.
     */
    private int mode = 2;
    EndListener endListener = null;

    /**
     * 1 while an animation runs; the update listeners set it back to 0 on the last frame.
     */
    int animating = 0;

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void startFloatAnimation() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(currentValue, targetNumber.floatValue());
        valueAnimator.setDuration(duration);

        RiseNumberFloatUpdateListener floatUpdateListener = new RiseNumberFloatUpdateListener(this);

        valueAnimator.addUpdateListener(floatUpdateListener);
        valueAnimator.start();
    }

    private void startIntAnimation() {
        ValueAnimator valueAnimator = ValueAnimator.ofInt((int) currentValue, targetNumber.intValue());
        valueAnimator.setDuration(duration);
        RiseNumberIntUpdateListener intUpdateListener = new RiseNumberIntUpdateListener(this);
        valueAnimator.addUpdateListener(intUpdateListener);
        valueAnimator.start();
    }

    /**
     * setTargetNumber overwrites the duration, so call this after it to change the time.
     */
    public RiseNumberTextView setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    /**
     * 设置目标数字
     *
     * @param targetNumber 目标数字
     */
    public RiseNumberTextView setTargetNumber(BigDecimal targetNumber) {
        // Must come before start(), which reads targetNumber. For example, 4000 starts from 1000
        // over 2000 ms, 50 from 25 over 1000 ms, and 8 from 4 over 200 ms, as does any value up to
        // 10, negatives included, from its half.
        this.targetNumber = targetNumber;
        float targetValue = this.targetNumber.floatValue();
        mode = 2;
        if (targetValue > 1000) {
            currentValue = targetValue / 4f;
            setDuration(2000);
        } else if (targetValue > 10) {
            currentValue = targetValue / 2f;
            setDuration(1000);
        } else {
            currentValue = targetValue / 2f;
            setDuration(200);
        }

        return this;
    }

    public boolean isAnimating() {
        return animating == 1;
    }

    public void start() {
        // Each accepted call builds a new ValueAnimator from the currentValue that setTargetNumber
        // set.
        if (!isAnimating()) {
            animating = 1;
            if (mode == 1) {
                startIntAnimation();
            } else {
                startFloatAnimation();
            }
        }
    }

    /**
     * 从xml加载完成后初始化数字格式
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        numberFormat = new DecimalFormat("##0.00");
    }

    /**
     * 设置当滚升过程结束后的监听
     *
     * @param listener                      当滚升结束后执行的动作
     */
    public void setOnEnd(EndListener listener) {
        endListener = listener;
    }

    /**
     * 数字滚升结束的监听
     */
    public interface EndListener {
        public void onEnd();
    }
}
