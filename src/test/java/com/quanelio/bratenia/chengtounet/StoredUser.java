package com.quanelio.bratenia.chengtounet;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.bean.User;
import com.quanelio.bratenia.chengtounet.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Test helper: logs the seeded user in at the stand-in server through the app's ApiClient and
 * stores the answer the way the app stores a login (ApplicationContext.saveUser).
 */
public final class StoredUser {

    public static final String MOBILE = "13800000000";
    public static final String PASSWORD = "abc12345";

    private StoredUser() {
    }

    public static User logIn() {
        final User[] answer = new User[1];
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Other codes are ignored. If this code never arrives, waitUntil fails after ten
                // seconds.
                if (msg.what == 45109) {
                    answer[0] = (User) msg.obj;
                }
            }
        };
        User user = new User();
        user.setMobi(MOBILE);
        user.setPass(PASSWORD);
        ApplicationContext.getInstance().getApiClient().login(handler, user);
        StubServer.waitUntil(() -> answer[0] != null);
        // The user is stored so that screens opened afterwards start logged in.
        ApplicationContext.getInstance().saveUser(answer[0]);
        return answer[0];
    }

    /**
     * Stores a user whose session the server doesn't know, opens MainActivity's tab by its
     * navigation button, and checks that the tab drops the user and shows the login form.
     */
    public static void assertGoneSessionShowsLoginForm(int navigationButton) {
        User stale = new User();
        // The server does not know this uuid, so the tab's first request finds no session.
        stale.setUuid("no-such-session");
        stale.setMobi(MOBILE);
        // The user is saved before MainActivity is built, so the tab starts with it.
        ApplicationContext.getInstance().saveUser(stale);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(navigationButton).performClick();
        StubServer.waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ApplicationContext.getInstance().getCurrentUser());
        assertTrue(activity.findViewById(R.id.editText_login_username).isShown());
    }
}
