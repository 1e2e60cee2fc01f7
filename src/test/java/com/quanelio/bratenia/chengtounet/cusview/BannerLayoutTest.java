/*
 * Drives BannerLayout with three image children through 300 taps that each start and end at the
 * same point. After each tap it idles the main looper for 600 ms and requires the listener's
 * latest reported frame to be 0.
 */
package com.quanelio.bratenia.chengtounet.cusview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The home page banner: three pictures side by side, 160dp high, reporting the frame it settles on. */
@RunWith(RobolectricTestRunner.class)
public class BannerLayoutTest {

    @Test
    public void aTouchThatLeavesTheBannerInPlaceSettlesOnTheSameFrameEvenAfterManyTouches() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        BannerLayout banner = new BannerLayout(activity);
        for (int i = 0; i < 3; i++) {
            banner.addView(new ImageView(activity));
        }
        activity.setContentView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 160));
        List<Integer> settled = new ArrayList<>();
        // Each frame index the banner reports is appended, so the last entry is the frame it
        // settled on most recently.
        banner.setBannerScrollListener(settled::add);
        for (int touch = 1; touch <= 300; touch++) {
            long t = SystemClock.uptimeMillis();
            banner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
            banner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 50, 0));
            // 600 ms of looper time lets any settling scroll finish and the listener fire before
            // the check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            // The tap is repeated so that an error growing a little with each touch would show up
            // as a nonzero frame; the message names the touch where that happened.
            assertEquals("touch " + touch, Integer.valueOf(0), settled.get(settled.size() - 1));
        }
    }
}
