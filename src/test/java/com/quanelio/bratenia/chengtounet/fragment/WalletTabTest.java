/*
 * Exercises the wallet tab for a stored user against StubServer, which is started before each
 * test. It covers the figures the tab fills once the wallet answer arrives, the turn-in and
 * capital-line buttons with their extras, and the tips dialog. Two tests cover a session the
 * server no longer knows: one runs StoredUser's shared check, and in the other the activity is
 * destroyed before the refusal arrives, after which only the stored user is cleared.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import static com.quanelio.bratenia.chengtounet.TabViews.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.StoredUser;
import com.quanelio.bratenia.chengtounet.StubServer;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.bean.User;
import com.quanelio.bratenia.chengtounet.ui.MainActivity;
import com.quanelio.bratenia.chengtounet.ui.MyWalletCapitalTurnIn;
import com.quanelio.bratenia.chengtounet.ui.userInfo.UserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The wallet tab of MainActivity (FragmentMainWallet) for a stored user, and its way back to the
 * login form when the session is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTabTest {

    @Before
    public void startServer() {
        StubServer.start();
    }

    @Test
    public void walletShowsItsFiguresAndItsButtonsOpenTheirScreens() {
        User user = StoredUser.logIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.findViewById(R.id.navigation_button_wallet).performClick();
        View root = activity.getWindow().getDecorView();
        // The term label is the signal that the wallet answer has been bound, and the figures
        // below are read only after it appears.
        StubServer.waitUntil(() -> shows(root, "理财周期: 30天"));
        assertEquals("5000.00", text(activity, R.id.textView_wallet_principal));
        // Capital is only required to be non-zero, while principal, rate and minimum turn-in must
        // match exact formatted values.
        assertNotEquals("0.00", text(activity, R.id.textView_wallet_capital));
        assertEquals("6.50%", text(activity, R.id.textView_wallet_year_rate));
        assertEquals("100.00元", text(activity, R.id.textView_wallet_turn_in_low));

        activity.findViewById(R.id.button_wallet_turn_in).performClick();
        Intent turnIn = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyWalletCapitalTurnIn.class.getName(), turnIn.getComponent().getClassName());
        assertEquals(user.getUuid(), turnIn.getStringExtra("uuid"));
        // Returns to the tab from the turn-in screen before the next click.
        controller.pause().resume();

        activity.findViewById(R.id.button_wallet_capital_line).performClick();
        Intent records = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), records.getComponent().getClassName());
        // This intent's uuid travels under the key UUID in upper case, unlike the turn-in intent's
        // uuid key, and its FLAG is 2 where the mine tab's capital entry passes 1.
        assertEquals(2, records.getIntExtra("FLAG", -1));
        assertEquals(user.getUuid(), records.getStringExtra("UUID"));

        activity.findViewById(R.id.button_wallet_tips).performClick();
        // The tips appear as a dialog fragment with this tag, and only its presence is checked.
        StubServer.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("WalletTipsDialogFragment") != null);
    }

    @Test
    public void goneSessionClearsTheUserAndShowsTheLoginForm() {
        StoredUser.assertGoneSessionShowsLoginForm(R.id.navigation_button_wallet);
    }

    @Test
    public void goneSessionAnsweredAfterTheAppClosedOnlyClearsTheUser() {
        // The user is saved with a uuid the server does not know, so the wallet request comes back
        // as a gone session.
        User stale = new User();
        stale.setUuid("no-such-session");
        ApplicationContext.getInstance().saveUser(stale);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.navigation_button_wallet).performClick();
        // Running pending transactions attaches the wallet fragment so it sends its request before
        // the activity is torn down.
        controller.get().getSupportFragmentManager().executePendingTransactions();
        // Destroying the activity now means the refusal arrives after the screen is gone; the test
        // only requires that the stored user is still cleared.
        controller.pause().stop().destroy();
        StubServer.waitUntil(() -> ApplicationContext.getInstance().getCurrentUser() == null);
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
