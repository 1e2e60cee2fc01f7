/*
 * Tests PayCastActivity both when it is reached from a project details screen's invest button and
 * when it is opened directly with the extras that button puts on its intent. open() waits for the
 * account balance to appear, because the screen fills it from the stub server after setup. The
 * first test pays with a wrong and then a right pay password, and checks the effect on the details
 * screen, its bid records, a second pay screen and the user's investment records. The second test
 * checks the refusals for an empty amount and the recharge offer when the balance is short.
 */
package com.quanelio.bratenia.chengtounet.ui;

import static com.quanelio.bratenia.chengtounet.Screens.text;
import static com.quanelio.bratenia.chengtounet.TabViews.list;
import static com.quanelio.bratenia.chengtounet.TabViews.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.Screens;
import com.quanelio.bratenia.chengtounet.StoredUser;
import com.quanelio.bratenia.chengtounet.StubServer;
import com.quanelio.bratenia.chengtounet.bean.User;
import com.quanelio.bratenia.chengtounet.ui.userInfo.UserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

/**
 * PayCastActivity opened by "invest now" of a project's details: what it shows, its amount checks,
 * the pay-password dialog and the investment, or the recharge offer when the balance is short.
 */
@RunWith(RobolectricTestRunner.class)
public class PayCastTest {

    /**
     * A non-empty balance text marks the account as loaded, and every later read of the balance
     * relies on this wait.
     */
    private static PayCastActivity open(Intent intent) {
        PayCastActivity pay = Robolectric.buildActivity(PayCastActivity.class, intent).setup().get();
        StubServer.waitUntil(() -> text(pay, R.id.textView_pay_cast_account_balance).length() > 0);
        return pay;
    }

    /**
     * Sets the text directly and clicks confirm, which either toasts a refusal or shows a dialog.
     */
    private static void invest(PayCastActivity pay, String amount) {
        ((EditText) pay.findViewById(R.id.editText_pay_cast_input_invest_amount)).setText(amount);
        pay.findViewById(R.id.button_sure).performClick();
    }

    @Test
    public void investingShowsInTheRemainingTheBalanceTheBidAndTheInvestRecords() {
        StubServer.start();
        User user = StoredUser.logIn();
        ActivityController<ProjectDetailsActivityNoViewPager> details = Robolectric.buildActivity(
                ProjectDetailsActivityNoViewPager.class, new Intent().putExtra("pid", "1")).setup();
        // 15.00 is the 150000 left, shown in ten thousands. Waiting for it ensures the project is
        // loaded before invest is tapped.
        StubServer.waitUntil(() -> "15.00".equals(text(details.get(), R.id.textView_project_details_can_invest_amount)));
        details.get().findViewById(R.id.button_project_details_check).performClick();
        // The intent is kept and reused below to open a second pay screen after the investment.
        Intent intent = shadowOf(details.get()).getNextStartedActivity();
        PayCastActivity pay = open(intent);
        assertEquals("150000.00", text(pay, R.id.textView_pay_cast_residue_invest));
        assertEquals("100.00", text(pay, R.id.textView_pay_cast_red_packet_balance));
        BigDecimal balance = new BigDecimal(text(pay, R.id.textView_pay_cast_account_balance));

        invest(pay, "1000");
        // The server refuses the wrong pay password with a toast; the screen stays open with its
        // invest button shown again.
        Screens.payWord(pay, "654321");
        StubServer.waitUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pay.findViewById(R.id.button_pay_cast_invest_or_change).isShown());
        assertFalse(pay.isFinishing());

        invest(pay, "1000");
        Screens.payWord(pay, "123456");
        StubServer.waitUntil(() -> "投资成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pay.isFinishing());

        // back on the details: less is left and the bid records list the new bid
        details.pause().resume();
        // 150000 − 1000 = 149000 left, which shows as 14.90 in ten thousands.
        StubServer.waitUntil(() -> "14.90".equals(text(details.get(), R.id.textView_project_details_can_invest_amount)));
        View root = details.get().getWindow().getDecorView();
        details.get().findViewById(R.id.button_project_details_bid_record).performClick();
        StubServer.waitUntil(() -> list(root) != null && list(root).getAdapter() != null);
        // Two bids, the seeded one and this one, plus one footer row.
        assertEquals(2 + 1, list(root).getAdapter().getItemCount());
        StubServer.waitUntil(() -> shows(root, "1000.00"));

        PayCastActivity again = open(intent);
        // The new pay screen shows the same drop: 150000 − 1000.
        assertEquals("149000.00", text(again, R.id.textView_pay_cast_residue_invest));
        // subtract keeps the balance's two-decimal scale, so toString matches the screen text,
        // e.g. 50000.00 − 1000 → 49000.00.
        assertEquals(balance.subtract(new BigDecimal(1000)).toString(), text(again, R.id.textView_pay_cast_account_balance));

        Activity records = Robolectric.buildActivity(UserActivity.class,
                new Intent().putExtra("UUID", user.getUuid()).putExtra("FLAG", 0)).setup().get();
        // FLAG 0 opens the user's investment records, where the invested project's title appears.
        StubServer.waitUntil(() -> shows(records.getWindow().getDecorView(), "示例稳盈 第12期"));
    }

    @Test
    public void anEmptyAmountIsRefusedAndAShortBalanceOffersRechargeWithTheAmount() {
        StubServer.start();
        User user = StoredUser.logIn();
        // The same extras the details button puts on its intent: pid, pay type 0 and the user.
        PayCastActivity pay = open(new Intent().putExtra("pid", "1").putExtra("type_pay_for_key", 0).putExtra("user", user));
        invest(pay, "."); // a lone decimal point is no amount either
        assertEquals("请输入投资金额", ShadowToast.getTextOfLatestToast());
        // Resetting the recorded toasts keeps the next assertion from passing on the identical
        // toast already shown.
        ShadowToast.reset();
        invest(pay, "");
        assertEquals("请输入投资金额", ShadowToast.getTextOfLatestToast());

        invest(pay, "60000"); // more than balance and red packet together
        // The recharge intent read below starts from this dialog, and the pay-password dialog is
        // never shown.
        assertEquals("账户余额不足，是否前往充值？", Screens.confirm(pay));
        assertFalse(Screens.isShown(pay, "payWordDialogFragment"));
        Intent recharge = shadowOf(pay).getNextStartedActivity();
        assertEquals(UserAccountRechargeNewActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals("60000", recharge.getStringExtra("money"));
        // The balance is passed on as the same text the screen shows.
        assertEquals(text(pay, R.id.textView_pay_cast_account_balance), recharge.getStringExtra("balance"));
    }
}
