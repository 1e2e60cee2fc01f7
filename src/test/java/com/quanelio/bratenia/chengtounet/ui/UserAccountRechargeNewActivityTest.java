/*
 * Tests the recharge screen, both as reached from the mine tab and as opened directly with chosen
 * extras. The first test checks that the limit shown is the balance plus the typed amount, that
 * bad amounts are refused, and that the limit-explanation screen lists banks. The second feeds
 * "null" answers to the bank and quota loaders. The third empties the card list, so submitting
 * leads to the detail form; the test checks that form's field checks and that the stub server
 * leaves the order unpaid, with the balance unchanged.
 */
package com.quanelio.bratenia.chengtounet.ui;

import static com.quanelio.bratenia.chengtounet.Screens.click;
import static com.quanelio.bratenia.chengtounet.Screens.clickForToast;
import static com.quanelio.bratenia.chengtounet.Screens.firstUser;
import static com.quanelio.bratenia.chengtounet.Screens.open;
import static com.quanelio.bratenia.chengtounet.Screens.text;
import static com.quanelio.bratenia.chengtounet.Screens.type;
import static com.quanelio.bratenia.chengtounet.TabViews.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.quanelio.bratenia.chengtounet.EditedSeed;
import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.StoredUser;
import com.quanelio.bratenia.chengtounet.StubServer;
import com.quanelio.bratenia.chengtounet.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * UserAccountRechargeNewActivity from the mine tab (the limit as typed, the checks, the limit
 * explanation); without a card the detail screen, whose order the LianLian stand-in leaves unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAccountRechargeNewActivityTest {

    @Test
    public void rechargeFromTheMineTabTypesTheLimitChecksTheAmountAndExplainsTheLimits() {
        StubServer.start();
        StoredUser.logIn();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(home, R.id.navigation_button_mine);
        shadowOf(Looper.getMainLooper()).idle();
        // The balance on the mine tab is polled, since it only shows once the account has loaded.
        StubServer.waitUntil(() -> "52142.18".equals(text(home, R.id.textView_mine_usable_balance)));
        click(home, R.id.button_mine_account_recharge);
        UserAccountRechargeNewActivity recharge = open(UserAccountRechargeNewActivity.class, shadowOf(home).getNextStartedActivity());
        assertEquals("52142.18", text(recharge, R.id.textView_user_account_balance));
        assertEquals("52142.18", text(recharge, R.id.textView_user_recharge_limit));
        type(recharge, R.id.editText_user_account_recharge_amount, "100");
        // The limit is the balance plus the typed amount: 52142.18 + 100 = 52242.18, and with
        // 2000.5 typed below it becomes 54142.68.
        assertEquals("52242.18", text(recharge, R.id.textView_user_recharge_limit));
        type(recharge, R.id.editText_user_account_recharge_amount, "2000.5");
        assertEquals("54142.68", text(recharge, R.id.textView_user_recharge_limit));
        type(recharge, R.id.editText_user_account_recharge_amount, "."); // a first decimal point: the limit stays
        assertEquals("54142.68", text(recharge, R.id.textView_user_recharge_limit));

        // An empty amount, a lone point and zero are all refused with the same toast.
        for (String amount : new String[] {"", ".", "0"}) {
            type(recharge, R.id.editText_user_account_recharge_amount, amount);
            clickForToast(recharge, R.id.button_user_account_recharge, "请输入正确的充值金额");
        }

        click(recharge, R.id.button_user_recharge_tips);
        UserAccountRechargeLimitExplainActivity limits = open(UserAccountRechargeLimitExplainActivity.class,
                shadowOf(recharge).getNextStartedActivity());
        // The list fills asynchronously, so the test waits for one bank to appear and then checks
        // that a second is also shown.
        StubServer.waitUntil(() -> shows(limits.findViewById(R.id.explain_list), "招商银行"));
        assertTrue(shows(limits.findViewById(R.id.explain_list), "中国建设银行"));
    }

    @Test
    public void nullAnswersLeaveNoBanksAndTheLimitRowsAsTheyWere() {
        StubServer.start();
        User user = StoredUser.logIn();
        UserAccountRechargeNewActivity recharge = open(UserAccountRechargeNewActivity.class, new Intent()
                .putExtra("uuid", user.getUuid()).putExtra("uid", user.getUid()).putExtra("balance", "0.00"));
        // loadBanks is called directly with the text "null"; this test makes no assertion on the
        // recharge screen, so it passes only if the call throws nothing.
        recharge.loadBanks("null"); // a server's "data_array": null
        UserAccountRechargeLimitExplainActivity limits = open(UserAccountRechargeLimitExplainActivity.class, new Intent());
        // The row count is taken before the null answer, so the assertion below shows that the
        // answer neither adds nor removes rows.
        int rows = ((ViewGroup) limits.findViewById(R.id.explain_list)).getChildCount();
        limits.onQuotaListLoaded("null");
        assertEquals(rows, ((ViewGroup) limits.findViewById(R.id.explain_list)).getChildCount());
    }

    @Test
    public void withoutACardTheDetailScreenOrdersAndTheStandInLeavesItUnpaid() throws Exception {
        EditedSeed.start(seed -> firstUser(seed).add("banks", new JsonArray()));
        User user = StoredUser.logIn();
        // as the pay screens open it: the shown balance and the missing amount
        ActivityController<UserAccountRechargeNewActivity> screen = Robolectric.buildActivity(UserAccountRechargeNewActivity.class,
                new Intent().putExtra("uuid", user.getUuid()).putExtra("uid", user.getUid())
                        .putExtra("balance", "52142.18").putExtra("money", "100")).setup();
        // The money extra fills in the amount, so the limit already shows 52142.18 + 100 =
        // 52242.18.
        UserAccountRechargeNewActivity recharge = screen.get();
        assertEquals("52242.18", text(recharge, R.id.textView_user_recharge_limit));
        click(recharge, R.id.button_user_account_recharge);
        // With no card bound, submitting starts the detail screen for a result, passing on the
        // amount and the uid.
        Intent forDetail = shadowOf(recharge).getNextStartedActivityForResult().intent;
        assertEquals("100", forDetail.getStringExtra("money"));
        assertEquals(user.getUid(), forDetail.getStringExtra("uid"));
        UserAccountRechargeDetailActivity detail = open(UserAccountRechargeDetailActivity.class, forDetail);

        // Each row holds a field id as text, the value to type, and the toast expected before that
        // value is typed. The loop taps first and types afterwards, so the length toast judges the
        // 17-digit id typed in the row above it.
        String[][] form = {
                {R.id.account_recharge_detail_name + "", "张伟", "请输入持卡人姓名"},
                {R.id.account_recharge_detail_id + "", "11010119900101123", "请输入身份证号码"},
                {R.id.account_recharge_detail_id + "", "110101199001011234", "身份证号码长度不正确"},
                {R.id.account_recharge_detail_card + "", "6222020200112233445", "请输入银行卡号"},
        };
        for (String[] field : form) {
            clickForToast(detail, R.id.button_user_account_recharge, field[2]);
            type(detail, Integer.parseInt(field[0]), field[1]);
        }
        // With every field filled, the order goes out but comes back unpaid, and the detail screen
        // stays open.
        clickForToast(detail, R.id.button_user_account_recharge, "支付未完成");
        assertFalse(detail.isFinishing());
        UserAccountPropertyInfoActivity info = open(UserAccountPropertyInfoActivity.class, new Intent().putExtra("uuid", user.getUuid()));
        // The balance is still the seeded 52142.18, so the unpaid order added nothing.
        StubServer.waitUntil(() -> "52142.18".equals(text(info, R.id.textView_user_account_capital_current_balance)));
    }
}
