/*
 * Drives UserLoginActivity under Robolectric against StubServer, which startServer starts before
 * each test. The first test follows the login gate: MoreActivity starts the login screen for a
 * result, the filled form logs in, and the result code and stored user are checked. That result is
 * then handed back to MoreActivity, whose referral text and exit label change. The other tests
 * cover field checks that send nothing, a refused password, and the register, find-password and
 * hotline entries. Every login attempt here goes through fill.
 */
package com.quanelio.bratenia.chengtounet.ui;

import static com.quanelio.bratenia.chengtounet.TabViews.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.StoredUser;
import com.quanelio.bratenia.chengtounet.StubServer;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.ui.more.MoreActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * UserLoginActivity as the screens that need a user open it for result: its checks and tips, the
 * login at the server, the user stored and RESULT_OK back to the asking screen, which goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {

    @Before
    public void startServer() {
        // Runs before each test, so the login requests below have a server to answer them.
        StubServer.start();
    }

    @Test
    public void theLoginGateOfAScreenThatNeedsAUserLogsInAndTheScreenGoesOn() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.button_more_add_friends).performClick();
        // The recorded intent is used twice: once to build the login activity, and again to
        // deliver its result back to MoreActivity.
        ShadowActivity.IntentForResult asked = shadowOf(more).getNextStartedActivityForResult();
        assertEquals(UserLoginActivity.class.getName(), asked.intent.getComponent().getClassName());

        // Built from the same intent MoreActivity sent, so the login screen sees whatever extras
        // the gate put on it.
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, asked.intent).setup().get();
        fill(login, StoredUser.MOBILE, StoredUser.PASSWORD);
        // The login answer arrives asynchronously, so the test waits for the screen to finish
        // instead of asserting right after the click.
        StubServer.waitUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The current user's uid must equal the session cache's, so a successful login stores the
        // user in both places.
        String uid = ApplicationContext.getInstance().getCurrentUser().getUid();
        assertEquals(uid, ApplicationContext.getInstance().getSessionCache().getUser().getUid());

        // Delivers RESULT_OK with no data to MoreActivity's pending request. The screen then shows
        // the stored user's uid in its referral text.
        shadowOf(more).receiveResult(asked.intent, Activity.RESULT_OK, null);
        StubServer.waitUntil(() -> shows(more.getWindow().getDecorView(), "我的推荐码:" + uid));
        assertEquals("退出登录", ((TextView) more.findViewById(R.id.button_more_exit_acount)).getText().toString());
    }

    @Test
    public void shortFieldsShowTheirTipAndSendNothing() throws InterruptedException {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        // Each row is mobile, password and expected tip. A two-digit mobile trips the username
        // tip, and a five-character password trips the password tip.
        String[][] cases = {
                {"13", StoredUser.PASSWORD, "请输入用户名或手机号"},
                {StoredUser.MOBILE, "abc12", "请输入密码"},
        };
        for (String[] c : cases) {
            fill(login, c[0], c[1]);
            assertEquals(c[2], ((TextView) login.findViewById(R.id.textView_login_tips)).getText().toString());
            // The button stays clickable, so a failed check does not lock the form.
            assertTrue(login.findViewById(R.id.button_mine_login).isClickable());
        }
        Thread.sleep(500); // time for an answer, had anything been sent
        // Runs main-looper tasks posted within a second. Any answer's toast or finish would have
        // happened before the asserts, so their absence shows nothing reached the server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aWrongPasswordIsRefusedAndDropsTheStoredUser() {
        // A user is stored first, so the test can see the refusal remove it.
        StoredUser.logIn();
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        fill(login, StoredUser.MOBILE, "wrong-pass");
        StubServer.waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ApplicationContext.getInstance().getCurrentUser());
        assertTrue(login.findViewById(R.id.button_mine_login).isClickable());
        assertFalse(login.isFinishing());

        login.findViewById(R.id.button_back).performClick();
        // Back after a failed login leaves RESULT_CANCELED, not RESULT_OK, for the asking screen.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
    }

    @Test
    public void registerFindPasswordAndHotlineLinks() {
        ActivityController<UserLoginActivity> controller = Robolectric.buildActivity(UserLoginActivity.class).setup();
        UserLoginActivity login = controller.get();
        login.findViewById(R.id.button_mine_login_register).performClick();
        assertEquals(UserRegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity takes the recorded intent off Robolectric's queue. The next check
        // therefore reads the find-password start, not the register one.
        controller.pause().resume(); // back on the screen
        login.findViewById(R.id.button_mine_login_get_password).performClick();
        assertEquals(MineFindPaswordActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        login.findViewById(R.id.button_take_telephone).performClick();
        // The dialog fragment is committed through the main looper, so the looper is idled before
        // the fragment is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("YesOrNoDialogFragment");
        dialog.getDialog().findViewById(R.id.button_sure).performClick();
        // Confirming the dialog starts an activity whose data is the hotline's tel: URI.
        assertEquals("tel:400-000-0000", shadowOf(login).getNextStartedActivity().getDataString());
    }

    /**
     * Sets both fields and then clicks login, leaving it to the activity's own checks whether
     * anything is sent.
     */
    private static void fill(UserLoginActivity login, String mobile, String password) {
        ((EditText) login.findViewById(R.id.editText_login_username)).setText(mobile);
        ((EditText) login.findViewById(R.id.editText_login_password)).setText(password);
        login.findViewById(R.id.button_mine_login).performClick();
    }
}
