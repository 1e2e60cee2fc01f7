/*
 * Drives MoreActivity under Robolectric, starting StubServer before each test and clearing the
 * update property after it. open builds the screen into the shared controller and activity fields,
 * which tap, text and openFeedBack all use, so each test calls open first. tap pauses and resumes
 * the screen, clicks, idles the main looper and returns the next started intent, or null when
 * nothing was started. When the screen must start with a user, StoredUser.logIn runs before open.
 */
package com.quanelio.bratenia.chengtounet.ui.more;

import static com.quanelio.bratenia.chengtounet.TabViews.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.StoredUser;
import com.quanelio.bratenia.chengtounet.StubServer;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.bean.User;
import com.quanelio.bratenia.chengtounet.ui.UserLoginActivity;
import com.quanelio.bratenia.chengtounet.ui.WebViewActivity;
import com.quanelio.bratenia.chengtounet.ui.other.OtherActivity;
import com.quanelio.bratenia.chengtounet.ui.share.ShareActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/**
 * MoreActivity with MoreFragment: the entries as a user taps them, with and without a stored user,
 * and the feedback dialog whose text goes to the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    /**
     * Assigned by open. recreate replaces the activity the controller holds, so the recreate test
     * reads controller.get() instead of activity.
     */
    private ActivityController<MoreActivity> controller;
    private MoreActivity activity;

    @Before
    public void start() {
        StubServer.start();
    }

    @After
    public void noUpdate() {
        // The update check answer depends on this property, as the 105 case shows, so a version
        // set in one test must not carry into the next.
        System.clearProperty("umeng.update.latest");
    }

    private void open() {
        controller = Robolectric.buildActivity(MoreActivity.class).setup();
        activity = controller.get();
    }

    private Intent tap(int id) {
        controller.pause().resume(); // back on this screen from the one before
        activity.findViewById(id).performClick();
        // Idling lets posted work, such as a dialog fragment commit, run before the caller looks
        // anything up.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void withoutAUserTheExitEntryLogsInAndThenShowsTheReferralCode() {
        open();
        assertEquals("登录", text(R.id.button_more_exit_acount));
        // The version text comes from a server answer, so the test waits for it.
        StubServer.waitUntil(() -> "1.0.4".equals(text(R.id.textView_more_new_version)));

        // invite friends passes the login gate first
        assertEquals(UserLoginActivity.class.getName(), tap(R.id.button_more_add_friends).getComponent().getClassName());
        // Without a user, the exit entry starts UserLoginActivity for a result, and that request
        // is what receiveResult answers below.
        activity.findViewById(R.id.button_more_exit_acount).performClick();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UserLoginActivity.class.getName(), login.intent.getComponent().getClassName());

        // The user is stored before the result arrives, so the resumed screen finds it.
        User user = StoredUser.logIn();
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertEquals("退出登录", text(R.id.button_more_exit_acount));
        StubServer.waitUntil(() -> shows(activity.getWindow().getDecorView(), "我的推荐码:" + user.getUid()));
    }

    @Test
    public void aRecreatedScreenShowsItsEntriesOnce() {
        open();
        controller.recreate(); // e.g. a rotation
        // A single child in the frame layout shows the entries are not added a second time when
        // the screen is recreated.
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.frameLayout)).getChildCount());
    }

    @Test
    public void hotlineHelpUpdateCheckAndAboutGiveTheirAnswers() {
        open();
        tap(R.id.button_more_telephone);
        DialogFragment call = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("YesOrNoDialogFragment");
        assertEquals("拨打客服电话：400-000-0000", ((TextView) call.getDialog().findViewById(R.id.textView_title)).getText().toString());
        call.dismiss();

        Intent help = tap(R.id.button_more_help);
        assertEquals(OtherActivity.class.getName(), help.getComponent().getClassName());
        // The help entry opens OtherActivity with FLAG 1. The default of -1 would show up if the
        // extra were missing.
        assertEquals(1, help.getIntExtra("FLAG", -1));

        tap(R.id.button_more_check_version);
        assertEquals("已是最新", ShadowToast.getTextOfLatestToast());
        // With a newer version set, the next check shows an update dialog naming that version
        // instead of the toast.
        System.setProperty("umeng.update.latest", "105");
        tap(R.id.button_more_check_version);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "最新版本：105"));

        Intent about = tap(R.id.button_more_about_us);
        assertEquals(WebViewActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("关于我们", about.getStringExtra("title"));
        assertEquals("http://newapi.example/v1/show.aspx?act=about", about.getStringExtra("startURL"));
    }

    @Test
    public void anUpdateCheckThatTimesOutSaysSoAndANoWifiAnswerShowsNothing() {
        open();
        // Only a status code is passed, with no response object: code 2 leaves no toast, and code
        // 3 shows the timeout toast.
        new UpdateResponseListener(activity).onUpdateReturned(2, null);
        assertNull(ShadowToast.getTextOfLatestToast());
        new UpdateResponseListener(activity).onUpdateReturned(3, null);
        assertEquals("超时", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLoggedInUserInvitesFriendsAndLogsOut() {
        User user = StoredUser.logIn();
        open();
        StubServer.waitUntil(() -> shows(activity.getWindow().getDecorView(), "我的推荐码:" + user.getUid()));
        Intent share = tap(R.id.button_more_add_friends);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The share screen receives the user's uuid, which is not the uid shown in the referral
        // text.
        assertEquals(user.getUuid(), share.getStringExtra("uuid"));

        tap(R.id.button_more_exit_acount);
        // Logging out clears the current user and also finishes the screen.
        assertNull(ApplicationContext.getInstance().getCurrentUser());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void feedbackCountsTheCharactersLeftAndTheServerKeepsTheText() {
        User user = StoredUser.logIn();
        open();
        DialogFragment dialog = openFeedBack();
        EditText input = (EditText) dialog.getDialog().findViewById(R.id.editText_feed_back_message);
        TextView count = (TextView) dialog.getDialog().findViewById(R.id.textView_message_statistics);
        // The counter starts at 300 and falls by the text's length. The eleven characters typed
        // below leave 289.
        assertEquals("还可以输入300字", count.getText().toString());
        input.setText("投资记录希望能按月筛选");
        assertEquals("还可以输入289字", count.getText().toString());
        dialog.getDialog().findViewById(R.id.button_feed_back_message_submit).performClick();
        StubServer.waitUntil(() -> "感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
        // ApiServer records each feedback as the uid, a colon, a space, then the text.
        assertTrue(ApiServer.feedBacks().contains(user.getUid() + ": 投资记录希望能按月筛选"));
        // A successful submit also removes the dialog fragment.
        assertFalse(dialog.isAdded());

        // an empty text is refused by the server, and the screen says so
        int kept = ApiServer.feedBacks().size();
        // A fresh dialog is submitted with its field left empty, and the count taken beforehand
        // shows nothing new was stored.
        openFeedBack().getDialog().findViewById(R.id.button_feed_back_message_submit).performClick();
        StubServer.waitUntil(() -> "请输入反馈内容".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(kept, ApiServer.feedBacks().size());
    }

    /**
     * Goes through tap, so the main looper is idle and the fragment can be found by its tag.
     */
    private DialogFragment openFeedBack() {
        tap(R.id.button_more_feed_back);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FeedBackDialogFragment");
    }
}
