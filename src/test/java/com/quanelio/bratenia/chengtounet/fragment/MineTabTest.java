/*
 * Checks the mine tab for a user that StoredUser.logIn stores before MainActivity is built, with
 * StubServer started before each test. The first test waits for the account figures to leave 0.00,
 * then clicks every menu entry in a table and checks the activity each one starts and its extras,
 * pausing and resuming between clicks. The second test hands the gone-session case to StoredUser's
 * shared check for this tab's navigation button.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.StoredUser;
import com.quanelio.bratenia.chengtounet.StubServer;
import com.quanelio.bratenia.chengtounet.bean.User;
import com.quanelio.bratenia.chengtounet.ui.BankManageActivity;
import com.quanelio.bratenia.chengtounet.ui.MainActivity;
import com.quanelio.bratenia.chengtounet.ui.UserAccountDepositNew;
import com.quanelio.bratenia.chengtounet.ui.UserAccountPropertyInfoActivity;
import com.quanelio.bratenia.chengtounet.ui.UserAccountRechargeNewActivity;
import com.quanelio.bratenia.chengtounet.ui.UserAccountSecureCenter;
import com.quanelio.bratenia.chengtounet.ui.more.MoreActivity;
import com.quanelio.bratenia.chengtounet.ui.other.OtherActivity;
import com.quanelio.bratenia.chengtounet.ui.userInfo.UserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The mine tab of MainActivity (FragmentMainMine) for a stored user: the account figures, each menu
 * entry, and the way back to the login form when the session is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @Before
    public void startServer() {
        StubServer.start();
    }

    @Test
    public void mineShowsTheAccountAndEachMenuEntryOpensItsScreen() {
        // Logging in before setup means the activity starts with the user already present, so the
        // tab shows the account view rather than the login form.
        User user = StoredUser.logIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.findViewById(R.id.navigation_button_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Income is waited on alone first, then total property and usable balance together;
        // proceeds is only asserted after these waits, with no wait of its own.
        StubServer.waitUntil(() -> !"0.00".equals(text(activity, R.id.textView_mine_accum_income)));
        StubServer.waitUntil(() -> !"0.00".equals(text(activity, R.id.textView_mine_total_property))
                && !"0.00".equals(text(activity, R.id.textView_mine_usable_balance)));
        assertNotEquals("0.00", text(activity, R.id.textView_mine_income_proceeds));

        // Each row pairs a view id with the activity its click must start; two rows open
        // UserActivity, and the capital entry is told apart by the FLAG extra checked below.
        Object[][] entries = {
                {R.id.button_message, OtherActivity.class},
                {R.id.button_mine_account_recharge, UserAccountRechargeNewActivity.class},
                {R.id.button_mine_account_deposit, UserAccountDepositNew.class},
                {R.id.button_mine_account_invest_info, UserActivity.class},
                {R.id.button_mine_capital_info, UserActivity.class},
                {R.id.button_mine_secure_center, UserAccountSecureCenter.class},
                {R.id.button_mine_account_manage_card, BankManageActivity.class},
                {R.id.textview_mine_property_info, UserAccountPropertyInfoActivity.class},
                {R.id.button_mine_more, MoreActivity.class},
        };
        for (Object[] entry : entries) {
            activity.findViewById((Integer) entry[0]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertNotNull("entry " + entry[1], started);
            assertEquals(((Class<?>) entry[1]).getName(), started.getComponent().getClassName());
            // Entries that pass a uuid must pass the logged-in user's; entries that pass none are
            // not failed for it.
            if (started.hasExtra("uuid")) {
                assertEquals(user.getUuid(), started.getStringExtra("uuid"));
            }
            if (entry[0].equals(R.id.button_mine_capital_info)) {
                // -1 is only the default, so a missing FLAG extra fails here as surely as a wrong
                // one.
                assertEquals(1, started.getIntExtra("FLAG", -1));
            }
            controller.pause().resume(); // back on the tab, which onResume leaves as it was
            // isShown confirms that the tab is still visible after resume, so the next entry's
            // click reaches a live view.
            assertTrue(activity.findViewById(R.id.button_mine_more).isShown());
        }
    }

    @Test
    public void goneSessionLogsOutToTheLoginForm() {
        StoredUser.assertGoneSessionShowsLoginForm(R.id.navigation_button_mine);
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
