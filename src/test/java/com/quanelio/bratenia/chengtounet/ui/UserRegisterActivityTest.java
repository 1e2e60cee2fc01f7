/*
 * Drives UserRegisterActivity and SchemeUserRegisterActivity under Robolectric against StubServer,
 * reading sent SMS codes back from ApiServer. The class-wide LastCamera shadow records the camera
 * CaptureActivity opens, so the scan test can push a frame built by frameWithQrCode into its
 * preview callback. Registration follows one order: type the mobile, ask for a code, wait until
 * ApiServer holds it, type it with a password and referral code, then register. Tests that start
 * the code countdown set countdownStopped before they end.
 */
package com.quanelio.bratenia.chengtounet.ui;

import static com.quanelio.bratenia.chengtounet.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.StubServer;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.zxing.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/**
 * UserRegisterActivity as a user drives it: the SMS code and its countdown, the checks, the
 * registration with a referral code, the QR scan that fills the referral code, the deep link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UserRegisterActivityTest.LastCamera.class)
public class UserRegisterActivityTest {

    /** Robolectric's camera, remembering the one the app opened so the test can hand it frames. */
    @Implements(Camera.class)
    public static class LastCamera extends ShadowCamera {
        /**
         * Assigned on each Camera.open through this shadow. It is never reset here, so it keeps
         * the last opened camera until the next open replaces it.
         */
        static Camera opened;

        /**
         * Stands in for the no-argument Camera.open: opens camera 0 through ShadowCamera and keeps
         * it in opened before returning it.
         */
        @Implementation
        protected static Camera open() {
            opened = ShadowCamera.open(0);
            return opened;
        }
    }

    @Before
    public void startServer() {
        // Runs before each test, so the SMS code, registration and login requests have a server to
        // answer them.
        StubServer.start();
    }

    @Test
    public void registerFromTheLoginScreenThenTheNewAccountLogsIn() {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        login.findViewById(R.id.button_mine_login_register).performClick();
        // The register screen is built from the intent the login screen started, just as the app
        // opens it.
        Intent opened = shadowOf(login).getNextStartedActivity();
        UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class, opened).setup().get();

        type(register, R.id.editText_mine_register_telephone, "13700000001");
        TextView getCode = register.findViewById(R.id.button_mine_register_get_validation_code);
        getCode.performClick();
        // Once a code is requested, the button's text turns into the countdown label, and the
        // button stays unclickable while it counts.
        StubServer.waitUntil(() -> "60秒后重新获取".equals(getCode.getText().toString()));
        assertFalse(getCode.isClickable());
        // ApiServer keeps the last code sent to each mobile. Waiting for it avoids reading null
        // before the request has landed.
        StubServer.waitUntil(() -> ApiServer.lastSmsCode("13700000001") != null);

        type(register, R.id.editText_mine_register_validation_code, ApiServer.lastSmsCode("13700000001"));
        type(register, R.id.editText_mine_register_password, "newpass1");
        type(register, R.id.editText_mine_register_recom, "10001");
        register.findViewById(R.id.button_mine_register).performClick();
        StubServer.waitUntil(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        register.countdownStopped = true; // stops the countdown thread

        // The login screen built at the start is still alive, so the new account logs in on it
        // with the mobile and password just registered.
        type(login, R.id.editText_login_username, "13700000001");
        type(login, R.id.editText_login_password, "newpass1");
        login.findViewById(R.id.button_mine_login).performClick();
        StubServer.waitUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // getMobi of the current user equals the registered number, showing the stored user is the
        // new account.
        assertEquals("13700000001", ApplicationContext.getInstance().getCurrentUser().getMobi());
    }

    @Test
    public void checksStopAMistakeAndTheServerRefusesAnUnknownReferralCode() {
        UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        TextView getCode = register.findViewById(R.id.button_mine_register_get_validation_code);
        // Ten digits, one short of a mobile number, so the code request gets a format toast and
        // the button stays clickable.
        type(register, R.id.editText_mine_register_telephone, "1370000000");
        getCode.performClick();
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(getCode.isClickable());

        // Each row is mobile, code, password and expected toast: a three-letter password, a
        // ten-digit mobile, then a three-digit code. Each toast is read right after the click,
        // with no wait for a server answer.
        String[][] cases = {
                {"13700000002", "1234", "abc", "密码为6到16位字母或数字"},
                {"1370000000", "1234", "newpass1", "手机号码格式不正确"},
                {"13700000002", "123", "newpass1", "验证码不正确"},
        };
        for (String[] c : cases) {
            // Clears the latest toast, so each case reads the toast its own click made and not one
            // from the case before.
            ShadowToast.reset();
            type(register, R.id.editText_mine_register_telephone, c[0]);
            type(register, R.id.editText_mine_register_validation_code, c[1]);
            type(register, R.id.editText_mine_register_password, c[2]);
            register.findViewById(R.id.button_mine_register).performClick();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            assertTrue(register.findViewById(R.id.button_mine_register).isClickable());
        }

        type(register, R.id.editText_mine_register_telephone, "13700000002");
        getCode.performClick();
        StubServer.waitUntil(() -> ApiServer.lastSmsCode("13700000002") != null);
        type(register, R.id.editText_mine_register_validation_code, ApiServer.lastSmsCode("13700000002"));
        // 99999 is a referral code the server does not know. With every local check passing, the
        // refusal comes back from the server.
        type(register, R.id.editText_mine_register_recom, "99999");
        register.findViewById(R.id.button_mine_register).performClick();
        StubServer.waitUntil(() -> "推荐码不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(register.findViewById(R.id.button_mine_register).isClickable());
        assertFalse(register.isFinishing());

        register.handler.obtainMessage(8194).sendToTarget(); // the countdown's end
        // Running the main looper delivers the posted message, so the button's reset text and
        // clickability are checked without waiting out the countdown.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isClickable());
        register.countdownStopped = true;
    }

    @Test
    public void theAgreementLinkOpensItsPage() {
        UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        register.findViewById(R.id.button_mine_register_tips).performClick();
        // The tips link starts WebViewActivity, and building that activity from the intent checks
        // the URL and title it carries.
        Intent page = shadowOf(register).getNextStartedActivity();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals("http://newapi.lending.example/v1/show.aspx?act=zcxy",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("注册协议", ((TextView) web.findViewById(R.id.text_title)).getText().toString());
    }

    @Test
    public void scanningAReferralQrCodeFillsTheReferralField() throws Exception {
        UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        register.findViewById(R.id.zxing_scan).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(register).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());

        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        SurfaceView surface = capture.findViewById(R.id.surfaceView);
        // The shadow SurfaceView does not call its holder callbacks by itself, so each registered
        // callback is told here that the surface exists. After that, LastCamera.opened holds the
        // camera the screen opened.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        // The frame is built at the preview size the screen set on the camera, so its byte layout
        // matches that preview.
        Camera.Size size = LastCamera.opened.getParameters().getPreviewSize();
        byte[] frame = frameWithQrCode("http://www.lending.example/Account/MobileReg.aspx?uid=10001", size.width, size.height);
        // Hands the frame to the preview callback the screen registered, as if the camera had
        // produced it. The test then waits for CaptureActivity to finish with its result.
        shadowOf(LastCamera.opened).invokePreviewCallback(frame);
        StubServer.waitUntil(capture::isFinishing);
        Intent result = shadowOf(capture).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());

        // Passes the scan result back to the register screen, which puts the uid of the scanned
        // link into the referral field: uid=10001 gives 10001.
        shadowOf(register).receiveResult(scan.intent, Activity.RESULT_OK, result);
        assertEquals("10001", ((EditText) register.findViewById(R.id.editText_mine_register_recom)).getText().toString());
    }

    /** An NV21 camera frame (grey plane, then neutral colour) holding the text as a QR code. */
    private static byte[] frameWithQrCode(String text, int width, int height) throws Exception {
        // The code takes three quarters of the shorter side: for a 640 by 480 preview, side is 480
        // * 3 / 4 = 360.
        int side = Math.min(width, height) * 3 / 4;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 holds width*height luma bytes followed by width*height/2 chroma bytes, so 640 by
        // 480 needs 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        // The loop below overwrites the whole luma plane, so only the chroma half keeps 128, the
        // neutral colour value.
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // cx and cy centre the code: with width 640 and side 360, x from 140 to 499 maps
                // to cx 0 to 359, and anything outside is light.
                int cx = x - (width - side) / 2, cy = y - (height - side) / 2;
                boolean dark = cx >= 0 && cy >= 0 && cx < side && cy < side && code.get(cx, cy);
                // Dark modules get luma 0 and all other pixels 255, giving a black code on white.
                frame[y * width + x] = (byte) (dark ? 0 : 255);
            }
        }
        return frame;
    }

    @Test
    public void theDeepLinkFillsTheReferralCodeAndBackOpensTheMainScreen() {
        // The resolveActivity check shows that a browsable VIEW intent on the app's scheme reaches
        // SchemeUserRegisterActivity through the manifest.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("chengtounet://register?code=10002"));
        link.addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(SchemeUserRegisterActivity.class.getName(), ApplicationContext.getInstance().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        SchemeUserRegisterActivity register = Robolectric.buildActivity(SchemeUserRegisterActivity.class, link).setup().get();
        // The link's code query parameter, 10002, lands in the referral field.
        assertEquals("10002", ((EditText) register.findViewById(R.id.editText_mine_register_recom)).getText().toString());

        register.findViewById(R.id.button_back).performClick();
        // Back on the deep-linked screen starts MainActivity and finishes the register screen.
        assertEquals(MainActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertTrue(register.isFinishing());
    }
}
