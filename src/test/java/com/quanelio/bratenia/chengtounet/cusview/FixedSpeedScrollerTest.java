/*
 * Checks that FixedSpeedScroller does not use the caller's duration. A 10 ms scroll is still short
 * of its end after 20 ms, and startScroll without a duration gets the same duration as a call with
 * one.
 */
package com.quanelio.bratenia.chengtounet.cusview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FixedSpeedScrollerTest {

    @Test
    public void aScrollTakesItsFixedTimeWhateverTheCallerAsks() {
        FixedSpeedScroller scroller = new FixedSpeedScroller(RuntimeEnvironment.getApplication());
        scroller.startScroll(0, 0, 300, 0, 10);
        SystemClock.sleep(20); // longer than the caller asks
        // computeScrollOffset moves getCurrX to match the elapsed time, so a value under 300 means
        // the scroll lasts longer than 20 ms.
        scroller.computeScrollOffset();
        assertTrue(scroller.getCurrX() < 300);
        int duration = scroller.getDuration();
        scroller.startScroll(0, 0, 300, 0);
        assertEquals(duration, scroller.getDuration());
    }
}
