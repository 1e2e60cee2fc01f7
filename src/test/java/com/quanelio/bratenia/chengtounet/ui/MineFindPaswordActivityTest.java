/*
 * Drives the password-reset screen the way a user reaches it, through the login screen's own
 * button. Each test starts the stub server, builds a login activity and opens the reset screen
 * from the intent that button starts. One test requests an SMS code, reads that code back from the
 * server and submits a new password, then logs in through the same login activity with the old and
 * the new password. The other feeds four bad forms in turn and then a code that was never
 * requested, and checks each refusal toast and that the screen stays open.
 */
package com.quanelio.bratenia.chengtounet.ui;

import static com.quanelio.bratenia.chengtounet.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.StoredUser;
import com.quanelio.bratenia.chengtounet.StubServer;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/**
 * MineFindPaswordActivity as a user drives it from the login screen: the SMS code and its
 * countdown, the checks, the new password at the server; then the new password logs in and the old
 * one is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFindPaswordActivityTest {

    /**
     * The login screen each test starts from. It is kept as a field because open() clicks its
     * button and logIn() types into it again after the reset screen has finished.
     */
    private UserLoginActivity login;

    @Before
    public void start() {
        // The server is started before the activity is built, so any request made while setup()
        // runs already reaches it.
        StubServer.start();
        login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
    }

    private MineFindPaswordActivity open() {
        // The reset screen is reached only through the intent this click starts.
        // getNextStartedActivity takes that intent off Robolectric's record, so each open() needs
        // its own click.
        login.findViewById(R.id.button_mine_login_get_password).performClick();
        Intent opened = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(MineFindPaswordActivity.class, opened).setup().get();
    }

    @Test
    public void aNewPasswordLogsInAndTheOldOneIsRefused() {
        MineFindPaswordActivity find = open();
        type(find, R.id.editText_mine_find_password_telephone, StoredUser.MOBILE);
        TextView getCode = find.findViewById(R.id.button_mine_find_password_get_validation_code);
        getCode.performClick();
        // The label switching to the 60-second text shows that the countdown has begun, and the
        // button then stays unclickable.
        StubServer.waitUntil(() -> "60秒后重新获取".equals(getCode.getText().toString()));
        assertFalse(getCode.isClickable());
        // The sent toast follows the server's answer, so it gets a separate wait from the
        // countdown label.
        StubServer.waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));

        // The code comes from what the server generated for this number, so no fixed value is
        // assumed.
        type(find, R.id.editText_mine_register_validation_code, ApiServer.lastSmsCode(StoredUser.MOBILE));
        type(find, R.id.editText_mine_find_password, "fresh123");
        type(find, R.id.editText_mine_find_password_recom, "fresh123");
        find.findViewById(R.id.button_mine_find_password).performClick();
        // Submission is asynchronous, and the screen finishing marks the server's acceptance.
        StubServer.waitUntil(find::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        find.countdownStopped = true; // stops the countdown thread

        // The old password must now draw the wrong-credentials toast and leave no current user.
        logIn(StoredUser.PASSWORD);
        StubServer.waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ApplicationContext.getInstance().getCurrentUser());
        logIn("fresh123");
        // A successful login finishes the login screen with RESULT_OK.
        StubServer.waitUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void checksStopAMistakeAndAWrongCodeIsRefused() {
        MineFindPaswordActivity find = open();
        // Each row holds phone, code, password, repeated password and the expected toast, and
        // breaks one field: a 10-digit phone, a 2-digit code, an empty password, or a repeat that
        // differs by one character.
        String[][] cases = {
                {"1380000000", "1234", "fresh123", "fresh123", "请输入正确的手机号码"},
                {StoredUser.MOBILE, "12", "fresh123", "fresh123", "请输入正确的验证码"},
                {StoredUser.MOBILE, "1234", "", "fresh123", "密码为6到16位字母或数字"},
                {StoredUser.MOBILE, "1234", "fresh123", "fresh124", "两次输入的密码不一致"},
        };
        for (String[] c : cases) {
            type(find, R.id.editText_mine_find_password_telephone, c[0]);
            type(find, R.id.editText_mine_register_validation_code, c[1]);
            type(find, R.id.editText_mine_find_password, c[2]);
            type(find, R.id.editText_mine_find_password_recom, c[3]);
            find.findViewById(R.id.button_mine_find_password).performClick();
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        // The test expects the repeat field to be emptied after the mismatch refusal.
        assertEquals("", ((EditText) find.findViewById(R.id.editText_mine_find_password_recom)).getText().toString());

        // Only the repeat field is refilled. The other fields keep the last row's values,
        // including code 1234, and no code was requested in this test, so the server refuses.
        type(find, R.id.editText_mine_find_password_recom, "fresh123");
        find.findViewById(R.id.button_mine_find_password).performClick();
        StubServer.waitUntil(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
        // After a server refusal the submit button is clickable again and the screen stays open.
        assertTrue(find.findViewById(R.id.button_mine_find_password).isClickable());
        assertFalse(find.isFinishing());
    }

    /**
     * The stored user's mobile number is always used; only the password varies.
     */
    private void logIn(String password) {
        type(login, R.id.editText_login_username, StoredUser.MOBILE);
        type(login, R.id.editText_login_password, password);
        login.findViewById(R.id.button_mine_login).performClick();
    }
}
