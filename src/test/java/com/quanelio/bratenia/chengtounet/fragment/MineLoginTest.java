/*
 * Drives the login form inside MainActivity through Robolectric against StubServer: each test
 * opens a tab, types into the form with fill, and then checks what the server's answer puts on
 * screen or into ApplicationContext. The controller and activity fields are rebuilt before every
 * test, so each one starts from a fresh MainActivity, and no test stores a user before the form is
 * used. The tests cover a successful login from two tabs, a wrong password followed by a correct
 * one, form checks that must stop before any request is made, and the links to register, recover
 * the password and call the hotline.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import static com.quanelio.bratenia.chengtounet.TabViews.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.StoredUser;
import com.quanelio.bratenia.chengtounet.StubServer;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.bean.User;
import com.quanelio.bratenia.chengtounet.ui.MainActivity;
import com.quanelio.bratenia.chengtounet.ui.MineFindPaswordActivity;
import com.quanelio.bratenia.chengtounet.ui.UserRegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * FragmentMainMineLogin as MainActivity shows it when no user is stored: the form's checks, the
 * login that stores the user and shows the tab it was opened for, and the links it hands to the host.
 */
@RunWith(RobolectricTestRunner.class)
public class MineLoginTest {

    /**
     * Kept so a test can pause and resume the activity after an outgoing intent, which returns it
     * to the tab the way a user coming back would.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        // Started before the activity is built, so every request the screen makes during the test
        // has a server to answer it.
        StubServer.start();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Clicks a bottom navigation button and then drains the main looper, so work posted by the
     * click has run before the test looks up the form's views.
     */
    private void openTab(int button) {
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Types both fields and presses login but does not wait; callers either follow with waitUntil
     * or check results that are set at once, such as the tips text.
     */
    private void fill(String mobile, String password) {
        ((EditText) activity.findViewById(R.id.editText_login_username)).setText(mobile);
        ((EditText) activity.findViewById(R.id.editText_login_password)).setText(password);
        activity.findViewById(R.id.button_mine_login).performClick();
    }

    @Test
    public void loginFromTheMineTabStoresTheUserAndShowsTheAccount() {
        openTab(R.id.navigation_button_mine);
        fill(StoredUser.MOBILE, StoredUser.PASSWORD);
        // The account heading only appears once the login answer has switched the tab from the
        // form to the account view.
        StubServer.waitUntil(() -> shows(activity.getWindow().getDecorView(), "我的账户"));
        User stored = ApplicationContext.getInstance().getCurrentUser();
        assertEquals(StoredUser.MOBILE, stored.getMobi());
        // Both stores must hold the same user, and comparing uuids ties the session cache to the
        // login just made.
        assertEquals(stored.getUuid(), ApplicationContext.getInstance().getSessionCache().getUser().getUuid());
        // 0.00 is what the field shows before the account figures arrive, so this waits for the
        // request made after login to be answered.
        StubServer.waitUntil(() -> !"0.00".equals(((TextView) activity.findViewById(R.id.textView_mine_accum_income)).getText().toString()));
    }

    @Test
    public void walletLoginRefusesAWrongPasswordThenShowsTheWallet() {
        // Starting from the wallet tab shows that the same form is used there, and that a
        // successful login leads back to the tab it was opened for, whose term label (理财周期) is
        // awaited below.
        openTab(R.id.navigation_button_wallet);
        fill(StoredUser.MOBILE, "wrong-pass");
        // The refusal arrives as a toast; afterwards only the password field is cleared, the
        // mobile is kept for retyping, and no user is stored.
        StubServer.waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(R.id.editText_login_password));
        assertEquals(StoredUser.MOBILE, text(R.id.editText_login_username));
        assertNull(ApplicationContext.getInstance().getCurrentUser());

        // The same form is reused without reopening the tab, and this time the login goes through.
        fill(StoredUser.MOBILE, StoredUser.PASSWORD);
        StubServer.waitUntil(() -> shows(activity.getWindow().getDecorView(), "理财周期"));
        assertEquals(StoredUser.MOBILE, ApplicationContext.getInstance().getCurrentUser().getMobi());
    }

    @Test
    public void formChecksShowTheirMessageAndSendNothing() throws InterruptedException {
        openTab(R.id.navigation_button_mine);
        // Each row is mobile, password and expected tip: a two-digit mobile fails the name check,
        // an empty password fails the presence check, and five characters break the 6 to 16 length
        // rule.
        String[][] cases = {
                {"13", StoredUser.PASSWORD, "请输入用户名或手机号"},
                {StoredUser.MOBILE, "", "请输入密码"},
                {StoredUser.MOBILE, "abc12", "密码长度为6到16位"},
        };
        for (String[] c : cases) {
            fill(c[0], c[1]);
            assertEquals(c[2], text(R.id.textView_login_tips));
            // A hidden progress bar and a still clickable button mean the click did not start a
            // request.
            assertNotEquals(View.VISIBLE, activity.findViewById(R.id.button_mine_login).findViewById(R.id.progressBar).getVisibility());
            assertTrue(activity.findViewById(R.id.button_mine_login).isClickable());
        }
        Thread.sleep(500); // time for an answer, had anything been sent
        // Idling the main looper then delivers any answer that came back in that time, so a toast
        // or a stored user would show up in the two asserts below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(ApplicationContext.getInstance().getCurrentUser());
    }

    @Test
    public void registerForgotPasswordAndHotlineHandOnToTheHost() {
        openTab(R.id.navigation_button_mine);
        // Register and find-password each start their own activity; the pause and resume after
        // each return to the tab, so the next click reaches a resumed fragment.
        activity.findViewById(R.id.button_mine_login_register).performClick();
        assertEquals(UserRegisterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        controller.pause().resume();
        activity.findViewById(R.id.button_mine_login_get_password).performClick();
        assertEquals(MineFindPaswordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        controller.pause().resume();

        activity.findViewById(R.id.button_take_telephone).performClick();
        // The hotline button first asks through a dialog found by its tag, and only that dialog's
        // sure button starts an ACTION_CALL intent with a tel: URI for the number in the title.
        StubServer.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("YesOrNoDialogFragment") != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("YesOrNoDialogFragment");
        assertEquals("拨打客服电话：400-000-0000",
                ((TextView) dialog.getDialog().findViewById(R.id.textView_title)).getText().toString());
        dialog.getDialog().findViewById(R.id.button_sure).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());
    }

    /**
     * Reads a TextView's current text as a String for comparison with expected values.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
