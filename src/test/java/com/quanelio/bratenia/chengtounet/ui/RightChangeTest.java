/*
 * Tests RightChangeActivity for transfer rid 1 of project 3. open() logs in the stored user,
 * passes that user with rid and pid, and waits until the price 30100.00 and the balance show. The
 * first test buys with a wrong and then a right pay password, reopens the transfer to see it sold,
 * follows its details link, and checks that the invest tab's transfer list is empty. The second
 * test edits the seed so the buyer's balance of 1000 is below the price, which brings the recharge
 * offer.
 */
package com.quanelio.bratenia.chengtounet.ui;

import static com.quanelio.bratenia.chengtounet.Screens.text;
import static com.quanelio.bratenia.chengtounet.TabViews.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.quanelio.bratenia.chengtounet.EditedSeed;
import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.Screens;
import com.quanelio.bratenia.chengtounet.StoredUser;
import com.quanelio.bratenia.chengtounet.StubServer;
import com.quanelio.bratenia.chengtounet.bean.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

/**
 * RightChangeActivity as a row of the invest tab's transfer list opens it (rid 1, a share of project
 * 3 sold by the other seeded user): buying it with the pay password, or the recharge offer.
 */
@RunWith(RobolectricTestRunner.class)
public class RightChangeTest {

    private static RightChangeActivity open() {
        // StoredUser.logIn returns the user it logs in, and each open() logs in again.
        Intent intent = new Intent().putExtra("rid", "1").putExtra("pid", "3")
                .putExtra("user", StoredUser.logIn());
        RightChangeActivity change = Robolectric.buildActivity(RightChangeActivity.class, intent).setup().get();
        // Waits for both the price and the visible balance view, since the balance is read right
        // after open().
        StubServer.waitUntil(() -> "30100.00".equals(text(change, R.id.textView_right_change_current_carry_on))
                && change.findViewById(R.id.textView_right_change_account_balance).isShown());
        return change;
    }

    @Test
    public void buyingTheTransferMovesItsPriceAndTakesItOffTheList() {
        StubServer.start();
        RightChangeActivity change = open();
        assertEquals("示例稳盈 第11期", text(change, R.id.invest_project_details_title));
        assertEquals("11.00%", text(change, R.id.textView_right_change_year_rate));
        BigDecimal balance = new BigDecimal(text(change, R.id.textView_right_change_account_balance));

        change.findViewById(R.id.button_right_change_check).performClick();
        // The wrong pay password is refused by the server; the buy screen stays open with its
        // button shown again.
        Screens.payWord(change, "654321");
        StubServer.waitUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(change.findViewById(R.id.button_pay_cast_invest_or_change).isShown());

        change.findViewById(R.id.button_right_change_check).performClick();
        Screens.payWord(change, "123456");
        StubServer.waitUntil(() -> "承接成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(change.isFinishing());

        // opened again it is sold, the balance has paid its price, and "details" opens its project
        RightChangeActivity again = open();
        // The balance drops by the 30100 price, and subtract keeps two decimals, so toString
        // matches the screen text.
        assertEquals(balance.subtract(new BigDecimal(30100)).toString(), text(again, R.id.textView_right_change_account_balance));
        // Once sold, the buy button is hidden.
        assertFalse(again.findViewById(R.id.button_right_change_check).isShown());
        // The more button opens the project details of project 3.
        again.findViewById(R.id.button_more).performClick();
        Intent details = shadowOf(again).getNextStartedActivity();
        assertEquals(ProjectDetailsActivityNoViewPager.class.getName(), details.getComponent().getClassName());
        assertEquals("3", details.getStringExtra("pid"));

        // and the invest tab's transfer list no longer offers it
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_button_invest).performClick();
        // The transfer tab button exists only once the invest tab has been built, so the test
        // waits for it.
        StubServer.waitUntil(() -> main.findViewById(R.id.button_invest_list_second) != null);
        main.findViewById(R.id.button_invest_list_second).performClick();
        View root = main.getWindow().getDecorView();
        // The empty-list text shows because the only transfer has been sold.
        StubServer.waitUntil(() -> shows(root, "暂无数据"));
        assertFalse(shows(root, "示例稳盈 第11期"));
    }

    @Test
    public void aShortBalanceOffersRechargeWithThePrice() throws Exception {
        // Index 0 of the seed's users gets a balance of 1000, well below the 30100 price.
        EditedSeed.start(seed -> seed.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("balance", 1000));
        RightChangeActivity change = open();
        change.findViewById(R.id.button_right_change_check).performClick();
        assertEquals("账户余额不足，是否前往充值？", Screens.confirm(change));
        assertFalse(Screens.isShown(change, "payWordDialogFragment"));
        Intent recharge = shadowOf(change).getNextStartedActivity();
        assertEquals(UserAccountRechargeNewActivity.class.getName(), recharge.getComponent().getClassName());
        // The price is passed with its two decimals, unlike the typed amount other screens pass
        // on.
        assertEquals("30100.00", recharge.getStringExtra("money"));
        // The account extra's balance, formatted without its unit, is the same text the screen
        // shows.
        assertEquals(text(change, R.id.textView_right_change_account_balance),
                ((Account) recharge.getSerializableExtra("account")).getB9FormattedNoUnit());
    }
}
