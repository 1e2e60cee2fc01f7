/*
 * One long test logs in the stored user, opens the wallet tab of MainActivity, and opens the
 * turn-in screen from the intent its button starts. It checks the screen's figures and refusals
 * before making a real turn-in. The ActivityControllers are kept so that screens can be paused and
 * resumed, which makes them load again from the stub server. The starting balance read from the
 * screen is reused at the end to prove it fell by exactly the amount turned in. yuan() strips the
 * unit so these texts compare as BigDecimal.
 */
package com.quanelio.bratenia.chengtounet.ui;

import static com.quanelio.bratenia.chengtounet.Screens.click;
import static com.quanelio.bratenia.chengtounet.Screens.clickForToast;
import static com.quanelio.bratenia.chengtounet.Screens.dialog;
import static com.quanelio.bratenia.chengtounet.Screens.open;
import static com.quanelio.bratenia.chengtounet.Screens.text;
import static com.quanelio.bratenia.chengtounet.Screens.type;
import static com.quanelio.bratenia.chengtounet.TabViews.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.StoredUser;
import com.quanelio.bratenia.chengtounet.StubServer;
import com.quanelio.bratenia.chengtounet.TabViews;
import com.quanelio.bratenia.chengtounet.bean.Account;
import com.quanelio.bratenia.chengtounet.bean.User;
import com.quanelio.bratenia.chengtounet.ui.userInfo.UserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;

/**
 * The wallet turn-in as the wallet tab opens it: its figures and checks, the recharge offer over
 * the balance, the renewal choice, and the money then in the wallet tab, balance and records.
 */
@RunWith(RobolectricTestRunner.class)
public class MyWalletCapitalTurnInTest {

    @Test
    public void turnInChecksOffersRechargeAndMovesTheMoneyIntoTheWallet() {
        StubServer.start();
        User user = StoredUser.logIn();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = main.get();
        click(home, R.id.navigation_button_wallet);
        // Waits for the wallet tab's content to load before its principal is read.
        StubServer.waitUntil(() -> shows(home.getWindow().getDecorView(), "理财周期"));
        assertEquals("5000.00", text(home, R.id.textView_wallet_principal));
        click(home, R.id.button_wallet_turn_in);
        ActivityController<MyWalletCapitalTurnIn> screen = Robolectric.buildActivity(MyWalletCapitalTurnIn.class,
                shadowOf(home).getNextStartedActivity()).setup();
        MyWalletCapitalTurnIn turnIn = screen.get();
        // The limit tip and the balance get their unit suffix only once loaded, so a text ending
        // in it marks that field as filled.
        StubServer.waitUntil(() -> text(turnIn, R.id.editText_user_account_recharge_amount_tips).endsWith("元")
                && text(turnIn, R.id.textView_user_account_balance).endsWith("元"));
        BigDecimal balance = yuan(text(turnIn, R.id.textView_user_account_balance));
        assertEquals("6.50%", text(turnIn, R.id.textView_wallet_year_rate));
        assertEquals("30天", text(turnIn, R.id.textView_wallet_cycle));
        assertEquals("1000000.00元", text(turnIn, R.id.textView_wallet_day_limit));
        // With a 365-day year: 10000 × 0.065 = 650 a year, and 650 × 30 / 365 ≈ 53.42.
        assertEquals("53.42元", text(turnIn, R.id.textView_wallet_invest_income)); // 10,000 for 30 days at 6.5%
        assertEquals("本次最多可转入1000000.00元", text(turnIn, R.id.editText_user_account_recharge_amount_tips));
        // clickForToast clicks and expects this toast, here for an empty amount field.
        clickForToast(turnIn, R.id.button_wallet_turn_in, "请输入转入金额");
        type(turnIn, R.id.editText_user_account_recharge_amount, "."); // a lone decimal point is no amount either
        clickForToast(turnIn, R.id.button_wallet_turn_in, "请输入转入金额");

        // over the balance: yes opens recharge with the typed amount
        type(turnIn, R.id.editText_user_account_recharge_amount, "900000");
        click(turnIn, R.id.button_wallet_turn_in);
        // Going over the balance brings up a yes/no dialog fragment, which is found by its tag.
        View offer = dialog(turnIn, "YesOrNoDialogFragment");
        assertEquals("账户余额不足，是否前往充值？", text(offer, R.id.textView_title));
        offer.findViewById(R.id.button_sure).performClick();
        Intent recharge = shadowOf(turnIn).getNextStartedActivity();
        assertEquals(UserAccountRechargeNewActivity.class.getName(), recharge.getComponent().getClassName());
        // The typed text is passed on as it was typed, not reformatted to two decimals.
        assertEquals("900000", recharge.getStringExtra("money"));
        assertEquals(user.getUid(), recharge.getStringExtra("uid"));
        // The account passed along carries the balance the screen showed. compareTo is used so
        // that a scale difference, such as 10.5 against 10.50, does not fail the check.
        assertEquals(0, balance.compareTo(((Account) recharge.getSerializableExtra("account")).getB9()));

        // back from recharge the account reloads; a tap before it lands is no crash
        TextView shownBalance = (TextView) turnIn.findViewById(R.id.textView_user_account_balance);
        // Blanking the shown balance lets the wait below detect when the reload after resume has
        // written it again.
        shownBalance.setText("");
        // Pausing and resuming runs onResume as a return from recharge would, and the account
        // reloads.
        screen.pause().resume();
        // This tap lands before the reload finishes; the test only requires that it does not
        // crash.
        click(turnIn, R.id.button_wallet_turn_in);
        StubServer.waitUntil(() -> shownBalance.length() > 0);

        type(turnIn, R.id.editText_user_account_recharge_amount, "50");
        // 50 is below the minimum turn-in, shown as 100.00.
        clickForToast(turnIn, R.id.button_wallet_turn_in, "转入金额不能低于100.00元");
        assertTrue(turnIn.findViewById(R.id.textView_sure).isShown());

        // the renewal choice: one of the two, and a second tap clears it
        RadioButton principal = (RadioButton) turnIn.findViewById(R.id.radioButton_wallet_way_use_principal);
        RadioButton withInterest = (RadioButton) turnIn.findViewById(R.id.radioButton_wallet_way_use_principal_and_interest);
        // With-interest, then principal, leaves only principal checked. A second tap on principal
        // clears it, so neither is chosen. The third tap chooses principal again, and the record
        // later shows that choice.
        withInterest.performClick();
        principal.performClick();
        assertFalse(withInterest.isChecked());
        principal.performClick();
        assertFalse(principal.isChecked());
        principal.performClick();
        type(turnIn, R.id.editText_user_account_recharge_amount, "1000");
        // 1000 is above the minimum and within the balance, so this turn-in succeeds and the
        // screen finishes.
        clickForToast(turnIn, R.id.button_wallet_turn_in, "操作成功");
        assertTrue(turnIn.isFinishing());

        // Resuming MainActivity reloads the wallet tab, and the principal goes from 5000.00 to
        // 6000.00.
        main.pause().resume();
        StubServer.waitUntil(() -> "6000.00".equals(text(home, R.id.textView_wallet_principal)));
        // A fresh turn-in screen opened with the user's uuid reads the balance from the server
        // again.
        MyWalletCapitalTurnIn again = open(MyWalletCapitalTurnIn.class, new Intent().putExtra("uuid", user.getUuid()));
        StubServer.waitUntil(() -> text(again, R.id.textView_user_account_balance).endsWith("元"));
        // assertEquals uses BigDecimal.equals, which also compares scale. Subtracting 1000 (scale
        // 0) from a two-decimal balance keeps scale 2, so it matches the parsed text.
        assertEquals(balance.subtract(new BigDecimal(1000)), yuan(text(again, R.id.textView_user_account_balance)));
        // FLAG 2 opens the records screen that lists this turn-in.
        View records = open(UserActivity.class, new Intent().putExtra("UUID", user.getUuid()).putExtra("FLAG", 2)).getWindow().getDecorView();
        // list() can be null before the list is inflated, so it is checked before a row is looked
        // up by its amount.
        StubServer.waitUntil(() -> TabViews.list(records) != null && TabViews.row(TabViews.list(records), "1000.00") != null);
        assertEquals("续本金", text(TabViews.row(TabViews.list(records), "1000.00"), R.id.textView_wallet_line_modifi_way));
    }

    /**
     * Removes the unit character so the rest parses. Any text that is still not a number makes the
     * BigDecimal constructor throw NumberFormatException.
     */
    private static BigDecimal yuan(String text) {
        return new BigDecimal(text.replace("元", ""));
    }
}
