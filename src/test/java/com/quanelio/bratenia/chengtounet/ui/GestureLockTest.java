/*
 * Tests the gesture pattern across three flows: setting a new pattern, changing a stored one, and
 * the check shown when the app returns to the front. draw turns cell numbers into a single touch
 * stroke on LockPatternView, and tip reads the text each screen updates after a stroke is judged.
 * cache is the SessionCache the screens save the pattern through, and the asserts read the pattern
 * from it. backToTheFront logs in a stored user, stores 1236 and sends screen-off then
 * user-present, so the app starts GestureCheckActivity for the two check tests.
 */
package com.quanelio.bratenia.chengtounet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.widget.TextView;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.StoredUser;
import com.quanelio.bratenia.chengtounet.StubServer;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.cusview.LockPatternView;
import com.quanelio.bratenia.chengtounet.storage.SessionCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The gesture lock: SecuritySettingGestureWordActivity sets and changes the pattern drawn on
 * LockPatternView; when the app comes back to the front with a pattern stored, GestureCheckActivity
 * asks for it.
 */
@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {

    private final SessionCache cache = ApplicationContext.getInstance().getSessionCache();

    @Before
    public void startServer() {
        StubServer.start();
    }

    /** Draws the cells (1 to 9, row by row) with one finger: down on the first, through the rest, up. */
    private static void draw(Activity activity, int... cells) {
        LockPatternView view = activity.findViewById(R.id.lockPatternView);
        // The view is split into a 3 by 3 grid and each touch lands at a cell centre: cell 6 gives
        // c = 5, column 5 % 3 = 2 and row 5 / 3 = 1, so x is 2.5 cells and y is 1.5 cells.
        float cell = view.getWidth() / 3f;
        long t = SystemClock.uptimeMillis();
        // The loop runs one step past the last cell: step 0 is ACTION_DOWN, the extra step repeats
        // the last cell as ACTION_UP, and the steps between are ACTION_MOVE, 20 ms apart; with no
        // cells, cells[-1] would throw.
        for (int i = 0; i <= cells.length; i++) {
            int c = cells[Math.min(i, cells.length - 1)] - 1;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, (c % 3 + 0.5f) * cell, (c / 3 + 0.5f) * cell, 0));
        }
    }

    private static String tip(Activity activity) {
        return ((TextView) activity.findViewById(R.id.textView_tips)).getText().toString();
    }

    @Test
    public void aPatternDrawnTwiceIsStoredAndAMismatchStartsOver() {
        SecuritySettingGestureWordActivity setting = Robolectric.buildActivity(SecuritySettingGestureWordActivity.class).setup().get();
        // The first stroke is only held; the second differs in its last cell, so nothing is stored
        // and the screen asks again from the start.
        draw(setting, 1, 2, 3, 6);
        assertEquals("请再次绘制手势密码", tip(setting));
        draw(setting, 1, 2, 3, 5);
        assertEquals("手势密码错误，请重新绘制", tip(setting));
        assertEquals("", cache.getGestureWord());

        // Two matching strokes store the cells as a digit string, 1598, and close the screen.
        draw(setting, 1, 5, 9, 8);
        draw(setting, 1, 5, 9, 8);
        assertEquals("手势密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1598", cache.getGestureWord());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void changingThePatternAsksForTheOldOneFirst() {
        // With 1236 stored, the screen opens as a change: the old pattern must be matched first,
        // and a wrong stroke only changes the tip.
        cache.saveGestureWord("1236");
        SecuritySettingGestureWordActivity setting = Robolectric.buildActivity(SecuritySettingGestureWordActivity.class).setup().get();
        assertEquals("修改手势密码", ((TextView) setting.findViewById(R.id.text_title)).getText().toString());
        draw(setting, 7, 8, 9);
        assertEquals("原手势密码错误，请重新绘制", tip(setting));
        draw(setting, 1, 2, 3, 6);
        assertEquals("原手势密码正确，请绘制新的手势密码", tip(setting));
        // Once the old pattern is accepted, 3 5 7 8 is drawn twice like a new pattern and replaces
        // 1236.
        draw(setting, 3, 5, 7, 8);
        draw(setting, 3, 5, 7, 8);
        assertEquals("3578", cache.getGestureWord());
        assertTrue(setting.isFinishing());
    }

    /** Stores a user and a pattern, turns the screen off and on again over MainActivity. */
    private GestureCheckActivity backToTheFront() {
        StoredUser.logIn();
        Robolectric.buildActivity(MainActivity.class).setup();
        ApplicationContext app = ApplicationContext.getInstance();
        cache.saveGestureWord("1236");
        // Nothing has been started before the broadcasts, so the intent read below comes from the
        // screen-off and user-present pair.
        assertNull(shadowOf(app).getNextStartedActivity());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        // Idling lets the broadcast receivers run before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(GestureCheckActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(GestureCheckActivity.class, opened).setup().get();
    }

    @Test
    public void backToTheFrontTheRightPatternClosesTheCheckAndAWrongOneShowsTheTip() {
        GestureCheckActivity check = backToTheFront();
        // A three-cell stroke fails against 1236 and leaves the check open; the right stroke
        // finishes it and clears the app's gesture-checking flag.
        draw(check, 1, 2, 3);
        assertEquals("手势密码错误，请重新绘制", tip(check));
        assertFalse(check.isFinishing());
        draw(check, 1, 2, 3, 6);
        assertTrue(check.isFinishing());
        assertFalse(ApplicationContext.getInstance().isGestureChecking());
    }

    @Test
    public void forgetGestureClearsTheUserAndOpensTheMainScreen() {
        GestureCheckActivity check = backToTheFront();
        // Forget gesture asks for confirmation in YesOrNoBigDialogFragment; confirming clears the
        // current user and stored pattern, opens MainActivity and closes the check.
        check.findViewById(R.id.forget_gesture).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) check.getSupportFragmentManager().findFragmentByTag("YesOrNoBigDialogFragment");
        dialog.getDialog().findViewById(R.id.button_sure).performClick();
        assertNull(ApplicationContext.getInstance().getCurrentUser());
        assertEquals("", cache.getGestureWord());
        assertEquals(MainActivity.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
        assertTrue(check.isFinishing());
    }
}
