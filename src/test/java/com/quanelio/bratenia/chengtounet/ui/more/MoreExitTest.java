/*
 * Drives one logged-in session from MainActivity into MoreActivity and back, under Robolectric. A
 * stored user and gesture word are set up, the mine tab's more button is clicked, and MoreActivity
 * is built by hand from the intent that click recorded, because Robolectric records started
 * activities rather than launching them. After the exit click, MainActivity is brought back
 * through restart, start and resume, and both tabs are checked for the login form. Screen-off and
 * user-present broadcasts then must start nothing.
 */
package com.quanelio.bratenia.chengtounet.ui.more;

import static com.quanelio.bratenia.chengtounet.TabViews.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.StoredUser;
import com.quanelio.bratenia.chengtounet.StubServer;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Log out by the exit entry of MoreActivity: the user is cleared, the wallet and mine tabs show the
 * login form, and coming back to the front asks for no gesture.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreExitTest {

    @Before
    public void startServer() {
        // Runs before the test, so the tab contents the test waits on have a server to come from.
        StubServer.start();
    }

    @Test
    public void exitClearsTheUserTheTabsShowTheLoginFormAndNoGestureIsAsked() {
        StoredUser.logIn();
        ApplicationContext app = ApplicationContext.getInstance();
        // The word is stored before MainActivity is built, so the app starts with a pattern on
        // record that the exit then has to deal with.
        app.getSessionCache().saveGestureWord("1236");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        app.resetGestureChecking(); // the pattern was asked for at the start; that check is done
        // Without this, the activity started at launch would still sit in the application's queue
        // and the final null check would fail.
        shadowOf(app).clearNextStartedActivities();
        // The same decor view is reused after the restart, because the controller resumes this
        // same activity instance.
        View root = main.getWindow().getDecorView();

        main.findViewById(R.id.navigation_button_mine).performClick();
        // The mine tab fills asynchronously, so the click on the more button waits for both the
        // header text and the button itself.
        StubServer.waitUntil(() -> shows(root, "我的账户") && main.findViewById(R.id.button_mine_more).isShown());
        main.findViewById(R.id.button_mine_more).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        // MainActivity is paused and stopped as it would be behind MoreActivity, so the restart
        // below follows the real return path.
        controller.pause().stop();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, opened).setup().get();
        TextView exit = more.findViewById(R.id.button_more_exit_acount);
        assertEquals("退出登录", exit.getText().toString());
        exit.performClick();
        // Both checks follow the click with no wait, so clearing the user and finishing happen
        // during the click itself.
        assertNull(app.getCurrentUser());
        assertTrue(more.isFinishing());

        // The tabs may reload on return, which is why each check below waits on the server.
        controller.restart().start().resume();
        StubServer.waitUntil(() -> shows(root, "注册新用户"));
        assertFalse(shows(root, "我的账户"));
        main.findViewById(R.id.navigation_button_wallet).performClick();
        StubServer.waitUntil(() -> shows(root, "注册新用户"));
        assertFalse(shows(root, "理财周期"));

        // Screen-off followed by user-present is the pair that would bring up the gesture screen;
        // with no user left, nothing may start.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        // Idling runs the receivers the two broadcasts queued on the main looper before the queue
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
