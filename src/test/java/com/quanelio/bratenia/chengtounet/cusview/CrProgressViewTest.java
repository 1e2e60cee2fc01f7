/*
 * Inflates the home page project card and sets its CrProgressView to 50. It lays the card out 320
 * px wide, draws the ring alone into a square bitmap as wide as the ring, and checks three pixels.
 */
package com.quanelio.bratenia.chengtounet.cusview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.quanelio.bratenia.chengtounet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The progress ring of a home page project card, drawn into a picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CrProgressViewTest {

    @Test
    public void halfTheRingIsFilledAroundAWhiteMiddle() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout parent = new FrameLayout(activity);
        View card = LayoutInflater.from(activity).inflate(R.layout.layout_project_pager_view_item, parent, false);
        CrProgressView ring = (CrProgressView) card.findViewById(R.id.progress);
        ring.updateProgress(50, false);
        // The height is unspecified so the card takes its content's height; the layout call then
        // gives the ring its real width, which sizes the bitmap.
        card.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        card.layout(0, 0, 320, card.getMeasuredHeight());
        int size = ring.getWidth();
        Bitmap shot = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        ring.draw(new Canvas(shot));
        // The centre is opaque white. A pixel 3 px in from the right on the middle row must have
        // the filled colour, and one 3 px in from the left the track colour, so at 50 the fill
        // covers the right edge but not the left.
        assertEquals(0xFFFFFFFF, shot.getPixel(size / 2, size / 2));
        assertEquals(0xFFF25A29, shot.getPixel(size - 3, size / 2));
        assertEquals(0xFFE6E6E6, shot.getPixel(3, size / 2));
    }
}
