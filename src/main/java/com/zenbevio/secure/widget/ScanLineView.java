/*
 * Image view that reveals its bitmap from the bottom upward in a repeating scan while attached to
 * a window. On attach it starts a ScanAnimation using a ScanInterpolator, 1.5 s per cycle,
 * repeating without end. onDraw reads the interpolator's stored progress, draws only the bitmap
 * rows from height × (1 − progress) down, and asks for another frame. onSizeChanged sets height
 * and the full-size rectangles that onDraw trims, so it must run before any drawing.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.widget.ImageView;

public class ScanLineView extends ImageView {
    float width, height;
    private Animation scanAnimation;
    RectF destRect = new RectF(0, 0, 0, 0);
    Rect srcRect = new Rect(0, 0, 0, 0);

    public ScanLineView(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scanAnimation = new ScanAnimation(this);
        scanAnimation.setInterpolator(new ScanInterpolator());
        scanAnimation.setDuration(1500);
        scanAnimation.setRepeatMode(Animation.RESTART);
        scanAnimation.setRepeatCount(Animation.INFINITE);
        this.startAnimation(scanAnimation);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = this.getDrawable();
        Animation animation = getAnimation();
        // Only a BitmapDrawable with a running animation gets the scan. Otherwise normal ImageView
        // drawing is used.
        if (animation != null && drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            Paint paint = ((BitmapDrawable) drawable).getPaint();
            Interpolator interpolator = animation.getInterpolator();
            // With any other interpolator, nothing is drawn in this branch.
            if (interpolator != null
                    && interpolator instanceof ScanInterpolator) {
                float progress = ((ScanInterpolator) interpolator)
                        .getProgress();
                // For example, height 200 and progress 0.25 give a top of 150, so the bottom 50 px
                // are drawn in place.
                destRect.top = (float) (height * (1.0 - progress));
                srcRect.top = (int) (height * (1.0 - progress));
                canvas.drawBitmap(bitmap, srcRect, destRect, paint);
                // Posting another invalidate keeps frames coming, so the reveal follows the
                // interpolator's latest progress.
                this.postInvalidate();
            }
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both rectangles are reset to the full new size. onDraw then changes only their tops.
        width = w;
        height = h;
        destRect.left = 0;
        destRect.top = 0;
        destRect.bottom = h;
        destRect.right = w;
        srcRect.left = 0;
        srcRect.top = 0;
        srcRect.bottom = h;
        srcRect.right = w;
    }
}
