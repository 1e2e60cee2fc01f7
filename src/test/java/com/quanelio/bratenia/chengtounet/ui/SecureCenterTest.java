/*
 * Drives the security centre under Robolectric the way a user reaches it. Each test logs in
 * through a fresh MainActivity's mine tab and opens UserAccountSecureCenter from the intent that
 * tab starts. It then taps a row, checks which screen the row asks for, and builds that screen
 * from a parcel-copied intent. On that screen it types into fields and compares the toast each
 * submit shows. The field centre holds the controller of the centre opened last, so openRow and
 * the pause().resume() refreshes only work after openCentre. Server answers arrive asynchronously,
 * so any state that depends on them is polled with StubServer.waitUntil.
 */
package com.quanelio.bratenia.chengtounet.ui;

import static com.quanelio.bratenia.chengtounet.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.StoredUser;
import com.quanelio.bratenia.chengtounet.StubServer;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.bean.User;
import com.quanelio.bratenia.chengtounet.cusview.LockPatternView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import apiserver.ApiServer;

/**
 * The security centre as a user drives it from the mine tab against the stand-in server: each
 * row's state, the screen each row opens, and what those screens change (real name, phone, login
 * and pay password), shown again on coming back. Intents go through a Parcel, as Android hands
 * them to the next screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SecureCenterTest {

    /** Seeded with no mobile, real name or pay password; logs in by name. */
    private static final String NAME_ONLY = "wangfang";

    /**
     * Set by openCentre and read by openRow and by the pause().resume() steps; until openCentre
     * runs it is null.
     */
    private ActivityController<UserAccountSecureCenter> centre;

    /**
     * Runs before each test, so every test starts its own stub server before logging in.
     */
    @Before
    public void startServer() {
        StubServer.start();
    }

    @Test
    public void centreShowsEachStateAndEachRowOpensItsScreen() {
        // The seeded MOBILE user already has a real name, a mobile and a pay password, but no
        // gesture password, as the assertions below show.
        UserAccountSecureCenter c = openCentre(StoredUser.MOBILE);
        assertEquals("高", text(c, R.id.textView_user_account_secure_rate));
        // Masking examples: the name keeps only its last character behind one star, and the phone
        // keeps its first three and last four digits around four stars.
        assertEquals("已认证（*伟）", text(c, R.id.textView_user_account_secure_reality_name));
        assertEquals("已绑定（138****0000）", text(c, R.id.textView_user_account_secure_phone));
        assertEquals("修改", text(c, R.id.textView_user_account_secure_pay_word_setting_or_modifi));
        assertEquals("设置", text(c, R.id.textView_user_account_secure_gesture_password_setting_or_modifi));

        c.findViewById(R.id.layout_user_account_secure_name).performClick();
        c.findViewById(R.id.layout_user_account_secure_phone).performClick();
        // Neither tap starts a screen for a user who has both items bound, so the first started
        // activity is still absent here.
        assertNull(shadowOf(c).getNextStartedActivity()); // both are bound
        openRow(R.id.layout_user_account_secure_login_password, SecurityChangePassWordActivity.class);
        // The tests rely on this pause and resume to make the centre reload, which is how it picks
        // up what the opened screens changed.
        centre.pause().resume();
        SecuritySettingGestureWordActivity gesture = openRow(R.id.layout_user_account_secure_gesture_password, SecuritySettingGestureWordActivity.class).get();
        List<LockPatternView.Cell> drawn = Arrays.asList(LockPatternView.Cell.of(0, 0), LockPatternView.Cell.of(1, 1), LockPatternView.Cell.of(2, 2));
        // The three-cell diagonal is handed straight to onPatternDetected; it takes two matching
        // calls before the gesture screen finishes.
        gesture.onPatternDetected(drawn); // drawn twice, as the pattern view reports it
        gesture.onPatternDetected(drawn);
        assertTrue(gesture.isFinishing());
        centre.pause().resume();
        // The gesture row only changes to the modify wording after the reload's answer arrives, so
        // it is polled rather than asserted at once.
        StubServer.waitUntil(() -> "修改".equals(text(c, R.id.textView_user_account_secure_gesture_password_setting_or_modifi)));

        c.findViewById(R.id.button_take_telephone).performClick();
        // The call button shows a dialog fragment; idling the main looper runs the pending
        // fragment transaction so that findFragmentByTag can find it.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(c.getSupportFragmentManager().findFragmentByTag("YesOrNoDialogFragment"));
    }

    @Test
    public void realNameFromTheCentreIsStoredAndShownOnComingBack() {
        // NAME_ONLY starts with nothing bound, so the rate shows the lowest level and every row
        // offers to set up.
        UserAccountSecureCenter c = openCentre(NAME_ONLY);
        assertEquals("低", text(c, R.id.textView_user_account_secure_rate));
        assertEquals("未认证", text(c, R.id.textView_user_account_secure_reality_name));
        assertEquals("未绑定", text(c, R.id.textView_user_account_secure_phone));
        assertEquals("设置", text(c, R.id.textView_user_account_secure_pay_word_setting_or_modifi));

        SecurityRealNameAuthActivity auth = openRow(R.id.layout_user_account_secure_name, SecurityRealNameAuthActivity.class).get();
        // The three checks fire in this order: empty name, then empty id, then a malformed id; the
        // third fill only retypes the id, so the name typed before stays in place.
        assertToast("请输入正确的真实姓名", () -> fill(auth, R.id.button_real_name_submit, R.id.editText_user_account_name, "", R.id.editText_user_account_id_card, ""));
        assertToast("请输入正确的身份证号码", () -> fill(auth, R.id.button_real_name_submit, R.id.editText_user_account_name, "王芳", R.id.editText_user_account_id_card, ""));
        assertToast("身份证号码格式不正确", () -> fill(auth, R.id.button_real_name_submit, R.id.editText_user_account_id_card, "12345"));
        authenticate(auth);
        // Besides returning a result, the auth screen updates the in-memory current user held by
        // ApplicationContext.
        assertEquals("王芳", ApplicationContext.getInstance().getCurrentUser().getRealName());

        centre.pause().resume();
        StubServer.waitUntil(() -> "已认证（*芳）".equals(text(c, R.id.textView_user_account_secure_reality_name)));
        // One item now bound moves the rate from the lowest level to the middle one.
        assertEquals("中", text(c, R.id.textView_user_account_secure_rate));
    }

    @Test
    public void realNameHandsTheUserBackToAddBankThatWaitsForIt() {
        logIn(NAME_ONLY, StoredUser.PASSWORD);
        // logIn returns before the login answer lands, so the current user is polled until it is
        // set.
        StubServer.waitUntil(() -> ApplicationContext.getInstance().getCurrentUser() != null);
        Intent open = new Intent().putExtra("user", ApplicationContext.getInstance().getCurrentUser());
        AddBankActivity bank = Robolectric.buildActivity(AddBankActivity.class, delivered(open)).setup().get();
        // For a user without a real name, AddBankActivity starts the real-name screen for a result
        // as soon as it is set up.
        ShadowActivity.IntentForResult asked = shadowOf(bank).getNextStartedActivityForResult();
        assertEquals(SecurityRealNameAuthActivity.class.getName(), asked.intent.getComponent().getClassName());

        // The auth screen is built from the same intent AddBankActivity sent, so it knows it was
        // opened for a result.
        SecurityRealNameAuthActivity auth = Robolectric.buildActivity(SecurityRealNameAuthActivity.class, delivered(asked.intent)).setup().get();
        authenticate(auth);
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        // The result intent is parcelled and handed back, as on a real return; the bank screen
        // then fills its holder-name field from the returned user.
        shadowOf(bank).receiveResult(asked.intent, Activity.RESULT_OK, delivered(shadowOf(auth).getResultIntent()));
        assertEquals("王芳", text(bank, R.id.editText_bank_add_user_name));
    }

    @Test
    public void phoneRowBindsAMobileWithTheTextedCode() {
        UserAccountSecureCenter c = openCentre(NAME_ONLY);
        // The controller is kept, not just the activity, so the screen can be destroyed once the
        // test is done with it.
        ActivityController<SecurityBindingPhoneActivity> screen = openRow(R.id.layout_user_account_secure_phone, SecurityBindingPhoneActivity.class);
        SecurityBindingPhoneActivity bind = screen.get();
        View getCode = bind.findViewById(R.id.button_binding_phone_get_validation_code);
        // A ten-digit number is refused locally, before any request is sent.
        assertToast("请输入正确的手机号码", () -> fill(bind, R.id.button_binding_phone_get_validation_code, R.id.editText_binding_phone_number, "1370000123"));
        fill(bind, R.id.button_binding_phone_get_validation_code, R.id.editText_binding_phone_number, "13700001234");
        // A valid eleven-digit number sends the request and makes the button unclickable straight
        // away, for the length of the countdown.
        assertFalse(getCode.isClickable());
        // Waits for the server to hold a code for that number and for the button to show the
        // countdown's first tick.
        StubServer.waitUntil(() -> ApiServer.lastSmsCode("13700001234") != null && text(bind, getCode.getId()).startsWith("59秒"));
        // Sending the end message directly avoids waiting out the countdown; the looper idle below
        // runs the handler.
        bind.handler.sendEmptyMessage(8194); // what the countdown sends at its end
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(getCode.isClickable());
        assertEquals("获取验证码", text(bind, getCode.getId()));

        // Two digits fail the local code-length check without reaching the server.
        assertToast("请输入正确的验证码", () -> fill(bind, R.id.button_binding_phone_submit, R.id.editText_binding_phone_validation_code, "12"));
        String code = ApiServer.lastSmsCode("13700001234");
        // Picks a code that can never match the texted one: 1001 when the real code is 1000,
        // otherwise 1000.
        assertToast("验证码错误", () -> fill(bind, R.id.button_binding_phone_submit, R.id.editText_binding_phone_validation_code, code.equals("1000") ? "1001" : "1000"));
        assertToast("手机绑定成功", () -> fill(bind, R.id.button_binding_phone_submit, R.id.editText_binding_phone_validation_code, code));
        assertTrue(bind.isFinishing());
        screen.destroy(); // ends the countdown
        assertEquals("13700001234", ApplicationContext.getInstance().getCurrentUser().getUsermobi());

        centre.pause().resume();
        // Example of the mask on the new number: the first three digits, four stars, then the last
        // four.
        StubServer.waitUntil(() -> "已绑定（137****1234）".equals(text(c, R.id.textView_user_account_secure_phone)));
        assertEquals("中", text(c, R.id.textView_user_account_secure_rate));
    }

    @Test
    public void loginPasswordChangeLetsTheNewPasswordInAndRefusesTheOld() {
        openCentre(StoredUser.MOBILE);
        SecurityChangePassWordActivity change = openRow(R.id.layout_user_account_secure_login_password, SecurityChangePassWordActivity.class).get();
        // The form's ids are held in locals to keep the fill calls short.
        int submit = R.id.button_change_password_submit, old = R.id.editText_change_pw_current,
                now = R.id.editText_change_pw_new, repeat = R.id.editText_change_pw_resure;
        // Empty fields fail the 6-to-16-character rule before any mismatch check.
        assertToast("密码为6到16位字母或数字", () -> fill(change, submit, old, "", now, "", repeat, ""));
        assertToast("两次输入的密码不一致", () -> fill(change, submit, old, StoredUser.PASSWORD, now, "newpass88", repeat, "newpass89"));
        // A mismatch clears the repeat field only, so later fills retype old and repeat while the
        // new field keeps the text typed here.
        assertEquals("", text(change, repeat));
        // The wrong current password passes the local checks and is refused by the server.
        assertToast("原登录密码错误", () -> fill(change, submit, old, "wrong123", repeat, "newpass88"));
        assertToast("密码修改成功", () -> fill(change, submit, old, StoredUser.PASSWORD, repeat, "newpass88"));
        assertTrue(change.isFinishing());

        // Clearing the user puts the mine tab of a new MainActivity back to its login form, so
        // logIn can fill it.
        ApplicationContext.getInstance().clearUser();
        assertToast("手机号或密码错误", () -> logIn(StoredUser.MOBILE, StoredUser.PASSWORD));
        logIn(StoredUser.MOBILE, "newpass88");
        // The new password is accepted once a current user appears again.
        StubServer.waitUntil(() -> ApplicationContext.getInstance().getCurrentUser() != null);
    }

    @Test
    public void payPasswordRowAsksForTheLoginPasswordThenSetsOne() {
        UserAccountSecureCenter c = openCentre(NAME_ONLY);
        c.findViewById(R.id.layout_user_account_secure_pay_password).performClick();
        // The pay-password row first shows a login-password confirmation dialog; idling commits
        // that dialog's fragment.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) c.getSupportFragmentManager().findFragmentByTag("PassWordResureDialogFragment");
        // A DialogFragment's views live in its dialog's window, not in the activity, so lookups go
        // through the decor view.
        View d = dialog.getDialog().getWindow().getDecorView();
        assertEquals(NAME_ONLY, ((TextView) d.findViewById(R.id.textView_ensure_pass_username)).getText().toString());
        assertToast("密码为6到16位字母或数字", () -> confirm(d, ""));
        // Here a wrong login password gets the mismatch toast and the field is cleared.
        assertToast("两次输入的密码不一致", () -> confirm(d, "wrong123"));
        assertEquals("", ((TextView) d.findViewById(R.id.editText_ensure_password)).getText().toString());
        // Nothing is started while the login password is unconfirmed.
        assertNull(shadowOf(c).getNextStartedActivity());
        confirm(d, StoredUser.PASSWORD);
        // The right password dismisses the dialog and starts the setting screen, picked up below.
        assertFalse(dialog.isAdded());

        SecuritySettingPayWordActivity set = Robolectric.buildActivity(SecuritySettingPayWordActivity.class,
                delivered(shadowOf(c).getNextStartedActivity())).setup().get();
        int submit = R.id.button_setting_payw_submit, pass = R.id.editText_setting_payw, repeat = R.id.editText_setting_payw_resure;
        assertToast("密码为6到16位字母或数字", () -> fill(set, submit, pass, "", repeat, ""));
        assertToast("两次输入的密码不一致", () -> fill(set, submit, pass, "112233", repeat, "112234"));
        assertEquals("", text(set, repeat));
        // A pay password equal to the login password passes the local checks but is refused.
        assertToast("支付密码不能与登录密码相同", () -> fill(set, submit, pass, StoredUser.PASSWORD, repeat, StoredUser.PASSWORD));
        assertToast("设置成功", () -> fill(set, submit, pass, "112233", repeat, "112233"));
        assertTrue(set.isFinishing());

        centre.pause().resume();
        // The pay row changes to the modify wording after the reload.
        StubServer.waitUntil(() -> "修改".equals(text(c, R.id.textView_user_account_secure_pay_word_setting_or_modifi)));
    }

    @Test
    public void payPasswordChangeIsWhatAnInvestmentTakesAfterwards() {
        // This user already has a pay password, so the confirmed dialog leads to the modify screen
        // instead of the setting one.
        UserAccountSecureCenter c = openCentre(StoredUser.MOBILE);
        c.findViewById(R.id.layout_user_account_secure_pay_password).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) c.getSupportFragmentManager().findFragmentByTag("PassWordResureDialogFragment");
        confirm(dialog.getDialog().getWindow().getDecorView(), StoredUser.PASSWORD);
        Intent sent = shadowOf(c).getNextStartedActivity();
        assertEquals(SecurityModifiPayWordActivity.class.getName(), sent.getComponent().getClassName());

        SecurityModifiPayWordActivity modify = Robolectric.buildActivity(SecurityModifiPayWordActivity.class, delivered(sent)).setup().get();
        int submit = R.id.button_change_password_submit, old = R.id.editText_change_pw_current,
                now = R.id.editText_change_pw_new, repeat = R.id.editText_change_pw_resure;
        assertToast("密码为6到16位字母或数字", () -> fill(modify, submit, old, "", now, "", repeat, ""));
        assertToast("两次输入的密码不一致", () -> fill(modify, submit, old, "123456", now, "654321", repeat, "654320"));
        // With a wrong current pay password, the server refuses the change.
        assertToast("修改失败,原支付密码错误", () -> fill(modify, submit, old, "111111", repeat, "654321"));
        assertToast("修改成功", () -> fill(modify, submit, old, "123456", repeat, "654321"));
        assertTrue(modify.isFinishing());

        // Investing proves the change reached the server: the old pay password is refused and the
        // new one is accepted.
        assertEquals("支付密码错误", invest("123456"));
        assertEquals("投资成功", invest("654321"));
    }

    /** Invests 100 in project 1 with a pay password, as its details screen opens PayCastActivity; returns the toast. */
    private static String invest(String payPassword) {
        // Extras in the form PayCastActivity reads them: a pay type of 0, project id "1" and the
        // current user.
        Intent open = new Intent().putExtra("type_pay_for_key", 0).putExtra("pid", "1")
                .putExtra("user", ApplicationContext.getInstance().getCurrentUser());
        PayCastActivity pay = Robolectric.buildActivity(PayCastActivity.class, delivered(open)).setup().get();
        // The balance field fills once the account answer arrives; the amount is only submitted
        // after that.
        StubServer.waitUntil(() -> text(pay, R.id.textView_pay_cast_account_balance).length() > 0);
        fill(pay, R.id.button_sure, R.id.editText_pay_cast_input_invest_amount, "100");
        // Submitting 100 opens the pay-word dialog; idling commits it so it can be found by tag.
        shadowOf(Looper.getMainLooper()).idle();
        View d = ((DialogFragment) pay.getSupportFragmentManager().findFragmentByTag("payWordDialogFragment")).getDialog().getWindow().getDecorView();
        // Reset at this point so the toast returned is the one from the pay-word submit, not an
        // earlier one.
        ShadowToast.reset();
        ((TextView) d.findViewById(R.id.editText_pay_word)).setText(payPassword);
        d.findViewById(R.id.button_pay_word_sure).performClick();
        StubServer.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in through the mine tab's form of a new MainActivity. */
    private static MainActivity logIn(String login, String password) {
        // Each call builds a fresh MainActivity, so the login form does not depend on any earlier
        // screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_button_mine).performClick();
        // Idling runs the mine tab's fragment transaction, so the login form exists before it is
        // filled.
        shadowOf(Looper.getMainLooper()).idle();
        fill(main, R.id.button_mine_login, R.id.editText_login_username, login, R.id.editText_login_password, password);
        // Returns without waiting for the login answer; callers poll for what they need.
        return main;
    }

    private UserAccountSecureCenter openCentre(String login) {
        // Always logs in with the seeded password, so this must run before a test changes that
        // password.
        MainActivity main = logIn(login, StoredUser.PASSWORD);
        // The button may not exist until the tab switches to its logged-in view, so it is
        // null-checked before its listener is read.
        StubServer.waitUntil(() -> main.findViewById(R.id.button_mine_secure_center) != null
                && main.findViewById(R.id.button_mine_secure_center).hasOnClickListeners()); // bound once the account is in
        main.findViewById(R.id.button_mine_secure_center).performClick();
        // Builds the centre from a parcelled copy of the intent the mine tab started, and stores
        // the controller for openRow and the refreshes.
        centre = Robolectric.buildActivity(UserAccountSecureCenter.class, delivered(shadowOf(main).getNextStartedActivity())).setup();
        // The rate text is empty until the account has loaded, so a non-empty value marks the
        // centre as ready.
        StubServer.waitUntil(() -> text(centre.get(), R.id.textView_user_account_secure_rate).length() > 0);
        return centre.get();
    }

    /** Taps a row of the centre and starts the screen it asks for, which must be screen. */
    private <T extends Activity> ActivityController<T> openRow(int row, Class<T> screen) {
        centre.get().findViewById(row).performClick();
        Intent sent = shadowOf(centre.get()).getNextStartedActivity();
        assertNotNull(sent);
        // The assert fails the test if the row started a screen other than the one expected.
        assertEquals(screen.getName(), sent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, delivered(sent)).setup();
    }

    private static void authenticate(SecurityRealNameAuthActivity auth) {
        // An 18-character id ending in X passes both the local format check and the server.
        assertToast("实名认证成功", () -> fill(auth, R.id.button_real_name_submit, R.id.editText_user_account_name, "王芳",
                R.id.editText_user_account_id_card, "11010119920303456X"));
        assertTrue(auth.isFinishing());
        // The result intent carries the updated user as a Serializable extra, which is what
        // AddBankActivity reads back.
        assertEquals("王芳", ((User) shadowOf(auth).getResultIntent().getSerializableExtra("user")).getRealName());
    }

    private static void confirm(View dialog, String password) {
        ((TextView) dialog.findViewById(R.id.editText_ensure_password)).setText(password);
        // Idling after the tap lets the dialog dismiss and lets any start it triggers be recorded
        // before callers look.
        dialog.findViewById(R.id.button_ensure_password_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types each (field id, text) pair, then taps button. */
    private static void fill(Activity activity, int button, Object... fieldsAndTexts) {
        // Reads pairs of arguments; an odd count throws ArrayIndexOutOfBoundsException, and a pair
        // out of order throws ClassCastException.
        for (int i = 0; i < fieldsAndTexts.length; i += 2) {
            ((TextView) activity.findViewById((Integer) fieldsAndTexts[i])).setText((String) fieldsAndTexts[i + 1]);
        }
        // The button is tapped only after every field has been set.
        activity.findViewById(button).performClick();
    }

    /** Runs action and waits for its toast (shown at once, or once the server answers). */
    private static void assertToast(String expected, Runnable action) {
        // Clearing the last toast first stops an earlier toast from satisfying the wait below.
        ShadowToast.reset();
        action.run();
        // The same wait covers toasts shown at once and toasts shown only after a server answer.
        StubServer.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    /** The intent as the started screen gets it: written to a Parcel and read back. */
    private static Intent delivered(Intent sent) {
        Parcel parcel = Parcel.obtain();
        // Writing to the parcel and reading back makes a new Intent whose Serializable extras are
        // deserialized copies, so the opened screen shares no objects with the sender.
        sent.writeToParcel(parcel, 0);
        // The read must start from position 0, where the write began.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // The parcel is only returned to the pool after the copy has been read out of it.
        parcel.recycle();
        return copy;
    }
}
