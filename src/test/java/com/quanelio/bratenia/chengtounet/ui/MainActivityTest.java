/*
 * Tests MainActivity's home notice dialog, four bottom tabs, double-back exit and update dialog.
 * Each test starts StubServer first; several then wait until the notice fragment is found under
 * the NOTICE tag. noticeShown passes a JSON notice to showHomeNotice and reports whether the
 * dialog came up, dismissing it so the next call starts clean. shows searches a view tree for
 * visible text. The update test sets a system property around a single activity build to make the
 * update dialog appear.
 */
package com.quanelio.bratenia.chengtounet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.StubServer;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Tag under which MainActivity adds the home notice fragment; a null lookup means no notice is
     * up.
     */
    private static final String NOTICE = "HomeNoticeDialogFragment";

    @Before
    public void startServer() {
        StubServer.start();
    }

    @Test
    public void tabsHomeNoticeAndDoubleBackExit() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        // The wait needs both the home tab's visible 立即投资 text and the added notice fragment
        // before the test goes on.
        StubServer.waitUntil(() -> shows(root, "立即投资")
                && activity.getSupportFragmentManager().findFragmentByTag(NOTICE) != null);

        // the home notice; "知道了" stores its title
        DialogFragment notice = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(NOTICE);
        assertEquals("系统升级通知", ((TextView) notice.getView().findViewById(R.id.textView_title)).getText().toString());
        TextView sure = (TextView) notice.getView().findViewById(R.id.button_sure);
        assertEquals("知道了", sure.getText().toString());
        // Pressing 知道了 dismisses the dialog and saves its title, which later notices are compared
        // against.
        sure.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(NOTICE));
        assertEquals("系统升级通知", ApplicationContext.getInstance().getSessionCache().getHomeNotice());

        // four tabs: each fragment added once into main_frameLayout, switched by hide/show
        ViewGroup frame = (ViewGroup) activity.findViewById(R.id.main_frameLayout);
        // At first the home fragment is the only child, and each first visit to a tab adds one
        // more, so after click i the count is min(i + 2, 4): 2, 3, 4, then 4 for the repeat
        // clicks.
        View home = frame.getChildAt(0);
        int[] buttons = {R.id.navigation_button_invest, R.id.navigation_button_wallet, R.id.navigation_button_mine,
                R.id.navigation_button_index, R.id.navigation_button_invest};
        int[] expectedShown = {1, 2, 3, 0, 1};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Math.min(i + 2, 4), frame.getChildCount());
            for (int c = 0; c < frame.getChildCount(); c++) {
                // Only the child at expectedShown[i] is visible, which shows that tabs are
                // switched by hiding and showing; the same home view stays at index 0.
                assertEquals(c == expectedShown[i], frame.getChildAt(c).getVisibility() == View.VISIBLE);
            }
        }
        assertEquals(home, frame.getChildAt(0));

        // back twice within 2 s leaves: a first back, or one after 2 s, only warns
        activity.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // A real 2.2 s sleep passes the 2 s window, so this back only warns again and starts
        // nothing.
        Thread.sleep(2200);
        ShadowToast.reset();
        activity.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.onBackPressed();
        // A second back within 2 s restarts MainActivity with an intent; passing that intent
        // through newIntent is what makes the activity finish.
        Intent exit = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), exit.getComponent().getClassName());
        controller.newIntent(exit);
        assertTrue(activity.isFinishing());
    }

    /** istype 0 notices with the stored title are skipped; other notices always show. */
    @Test
    public void homeNoticeRepeatsOnlyWhenNewOrNotType0() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StubServer.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(NOTICE) != null);
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(NOTICE)).dismiss();
        // Saving A sets the stored title that the three calls below are compared with.
        ApplicationContext.getInstance().getSessionCache().saveHomeNotice("A");

        assertFalse(noticeShown(activity, "{\"title\":\"A\",\"cont\":\"c\",\"istype\":0}"));
        assertTrue(noticeShown(activity, "{\"title\":\"A\",\"cont\":\"c\",\"istype\":1}"));
        assertTrue(noticeShown(activity, "{\"title\":\"B\",\"cont\":\"c\",\"istype\":0}"));
    }

    /** A notice answered while the screen is stopped (another screen on top) shows when it starts again. */
    @Test
    public void homeNoticeAnsweredWhileStoppedShowsOnReturn() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        StubServer.waitUntil(() -> controller.get().getSupportFragmentManager().findFragmentByTag(NOTICE) != null);
        ((DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag(NOTICE)).dismiss();
        // While stopped, the activity does not add the fragment, so the lookup right after is
        // null; restart, start and resume then make it show the held notice.
        controller.pause().stop();
        controller.get().showHomeNotice("{\"title\":\"B\",\"cont\":\"c\",\"istype\":1}");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag(NOTICE));
        controller.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag(NOTICE));
    }

    /** The Umeng update stand-in: a newer versionCode shows the update dialog, none shows nothing. */
    @Test
    public void updateCheckShowsDialogOnlyForNewerVersion() {
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Without the property, the first build shows no alert dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        System.setProperty("umeng.update.latest", "105");
        // The finally clears the property even if the build throws, so later tests see no newer
        // version.
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.clearProperty("umeng.update.latest");
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
    }

    /**
     * Returns true only if the dialog was added; dismissing and idling remove it so the next call
     * starts with no notice up.
     */
    private static boolean noticeShown(MainActivity activity, String json) {
        activity.showHomeNotice(json);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment shown = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(NOTICE);
        if (shown == null) {
            return false;
        }
        shown.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /**
     * Searches depth first: a view that isn't shown ends the search of its whole subtree, and a
     * TextView matches when its text contains the given text, not only when it equals it.
     */
    static boolean shows(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
