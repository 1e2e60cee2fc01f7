/*
 * Checks the splash screen FirstActivity in two cases. When the signature check never answers, the
 * screen stays up and ignores back. When message 65294 is sent through FirstActivityHandler, the
 * screen finishes about four seconds later with a toast. Neither case starts another activity.
 */
package com.quanelio.bratenia.chengtounet.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import com.quanelio.bratenia.chengtounet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    /** Under the host the signature check never answers (its thread dies on the missing signatures). */
    @Test
    public void splashShowsAndDoesNotMoveOnUnderTheHost() throws InterruptedException {
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        assertNotNull(((ImageView) activity.findViewById(R.id.imageView_first)).getDrawable());
        assertTrue(activity.findViewById(R.id.layout_logo).isShown());
        // Thirty rounds of a real 20 ms sleep plus 300 ms of looper time give background threads
        // time to post and let 9 s of delayed posts run, yet the screen still does not move on.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        // Back is ignored on the splash: the activity does not finish and no toast appears.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** A "tampered" answer of the check ends the splash 4 s later with its toast, opening nothing. */
    @Test
    public void tamperedAnswerEndsTheSplashWithItsToast() {
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // The message goes straight through a new handler bound to the activity, so the signature
        // check's own thread is never involved.
        new FirstActivityHandler(activity).obtainMessage(65294, 0, 0).sendToTarget();
        // 3900 ms falls just short of the delay and 200 ms more passes it, which puts the finish
        // between 3.9 s and 4.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(activity.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("检测到客户端已被非法篡改"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
