/*
 * Runs the same checks on CusGestureImageView and EditHeaderView. Each view is measured and laid
 * out at 100 by 100 px, drawn into a bitmap with native graphics, and judged by its centre pixel.
 * The tests cover an empty view, images set as a bitmap and as a drawable, a colour src from
 * attributes, and a drag that follows a cancelled one.
 */
package com.quanelio.bratenia.chengtounet.cusview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The zoomable image (CusGestureImageView) and the avatar editor (EditHeaderView), each 100 px
 * square, drawn into a picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GestureImageViewsTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    /**
     * New views on each call, so no touch or matrix state carries over from one check to the next.
     */
    private ImageView[] views() {
        return new ImageView[]{new CusGestureImageView(activity), new EditHeaderView(activity)};
    }

    /**
     * The height is always 100 px and only the width varies, so a width of 200 gives an image
     * twice as wide as it is tall.
     */
    private static Bitmap filled(int width, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** The colour the view draws at its centre. */
    private static int centre(ImageView view) {
        // Measuring and laying out before every draw gives the view its final 100 px size before
        // anything is drawn.
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        Bitmap shot = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot.getPixel(50, 50);
    }

    @Test
    public void drawsNothingBeforeAnImageAndTheImageLastSetByAnySetter() {
        for (ImageView view : views()) {
            assertEquals(Color.TRANSPARENT, centre(view));
            view.setImageBitmap(filled(100, Color.RED));
            assertEquals(Color.RED, centre(view));
            view.setImageDrawable(new BitmapDrawable(activity.getResources(), filled(100, Color.BLUE)));
            assertEquals(Color.BLUE, centre(view));
        }
    }

    @Test
    public void aColourSourceFromTheLayoutIsShown() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.src, "@color/default_progress_color").build();
        // A colour resource given as src must fill the centre with that resource's value, in both
        // views.
        assertEquals(0xFFF25A29, centre(new CusGestureImageView(activity, attrs)));
        assertEquals(0xFFF25A29, centre(new EditHeaderView(activity, attrs)));
    }

    @Test
    public void aDragAfterACancelledOneMovesTheImageOnlyAsFarAsTheFinger() {
        for (ImageView view : views()) {
            // The first draw sizes the view before the image is set.
            centre(view);
            view.setImageBitmap(filled(200, Color.RED)); // half the height of the view, in its middle
            int[][] events = {{MotionEvent.ACTION_DOWN, 10, 50}, {MotionEvent.ACTION_MOVE, 20, 50},
                    {MotionEvent.ACTION_MOVE, 30, 50}, {MotionEvent.ACTION_CANCEL, 30, 50},
                    {MotionEvent.ACTION_DOWN, 80, 90}, {MotionEvent.ACTION_MOVE, 81, 90}};
            for (int[] e : events) {
                // If the new press at (80, 90) were measured from the cancelled gesture's last
                // point (30, 50), the 1 px move would shift the image about 51 px across and 40 px
                // down. That would take the 50 px-high band off the centre row, so the check holds
                // only if the image follows the finger's own 1 px.
                view.onTouchEvent(MotionEvent.obtain(0, 0, e[0], e[1], e[2], 0));
            }
            assertEquals(Color.RED, centre(view));
        }
    }
}
