/*
 * Checks the account property screen and the withdrawal screen it opens, each against a seed that
 * is edited before the stub server starts. The first test adds a second card to the first seeded
 * user. It then checks the property figures, the fee tip as the amount changes, card picking, the
 * local amount checks and a successful withdrawal. Finally it comes back to the property screen to
 * see the lower balance, which is also handed on to recharge. The second test empties the card
 * list and expects the withdrawal screen to toast and finish.
 */
package com.quanelio.bratenia.chengtounet.ui;

import static com.quanelio.bratenia.chengtounet.Screens.click;
import static com.quanelio.bratenia.chengtounet.Screens.clickForToast;
import static com.quanelio.bratenia.chengtounet.Screens.dialog;
import static com.quanelio.bratenia.chengtounet.Screens.firstUser;
import static com.quanelio.bratenia.chengtounet.Screens.open;
import static com.quanelio.bratenia.chengtounet.Screens.text;
import static com.quanelio.bratenia.chengtounet.Screens.type;
import static com.quanelio.bratenia.chengtounet.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.quanelio.bratenia.chengtounet.EditedSeed;
import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.StoredUser;
import com.quanelio.bratenia.chengtounet.StubServer;
import com.quanelio.bratenia.chengtounet.bean.Account;
import com.quanelio.bratenia.chengtounet.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * UserAccountPropertyInfoActivity's figures and buttons, and the withdrawal it opens: a card, the
 * fee figures and tip, the checks, and the balance that falls.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAccountDepositNewTest {

    @Test
    public void propertyInfoOpensAWithdrawalThatLowersTheBalance() throws Exception {
        // EditedSeed.start edits the seed JSON before serving it; here a card is appended to the
        // first user's banks, so the picker will list two.
        EditedSeed.start(seed -> firstUser(seed).getAsJsonArray("banks").add(JsonParser.parseString(
                "{BankType: '招商银行', BankNum: '6225880200012345678', provinceId: '2', cityId: '201', subbranch: '天河支行'}")));
        User user = StoredUser.logIn();
        ActivityController<UserAccountPropertyInfoActivity> property = Robolectric.buildActivity(UserAccountPropertyInfoActivity.class,
                new Intent().putExtra("uuid", user.getUuid()).putExtra("uid", user.getUid())).setup();
        UserAccountPropertyInfoActivity info = property.get();
        // The figures appear only after the account answer arrives, so the total is polled and the
        // others are then checked once.
        StubServer.waitUntil(() -> "89442.18".equals(text(info, R.id.textView_user_account_capital_total)));
        assertEquals("52142.18", text(info, R.id.textView_user_account_capital_current_balance));
        assertEquals("0.00", text(info, R.id.textView_user_account_capital_freezing_balance));
        assertEquals("2200.00", text(info, R.id.textView_user_account_capital_income_proceeds));
        assertEquals("442.18", text(info, R.id.textView_user_account_capital_total_proceeds));
        assertEquals("100.00", text(info, R.id.textView_user_account_capital_mine_red_packet));
        assertEquals("20.00", text(info, R.id.textView_user_account_capital_reward));

        click(info, R.id.button_user_account_capital_deposit);
        UserAccountDepositNew deposit = open(UserAccountDepositNew.class, shadowOf(info).getNextStartedActivity());
        // The total shows at once, from what the property screen passed; the card and the
        // withdrawable amount arrive later from the server.
        assertEquals("89442.18", text(deposit, R.id.textView_user_account_balance));
        // Card masking example: the first four and last four digits, with stars between.
        StubServer.waitUntil(() -> "6222 ****  **** 3445".equals(text(deposit, R.id.textView_user_account_deposit_bank_card))
                && "52142.18".equals(text(deposit, R.id.editText_user_account_deposit_can_deposit)));
        assertEquals("中国工商银行", text(deposit, R.id.textView_user_account_deposit_bank_name));
        assertEquals("2", text(deposit, R.id.editText_user_account_deposit_service_cast));
        assertEquals("1000", text(deposit, R.id.editText_user_account_deposit_service_free));
        // With no amount, the tip's second part is 0.00; typing 3000 makes it 2.00.
        assertEquals("2.00 + 0.00", text(deposit, R.id.editText_user_account_deposit_cast_tips));
        type(deposit, R.id.editText_user_account_deposit_amount, "3000");
        assertEquals("2.00 + 2.00", text(deposit, R.id.editText_user_account_deposit_cast_tips));
        type(deposit, R.id.editText_user_account_deposit_amount, "."); // a first decimal point: the tip stays
        assertEquals("2.00 + 2.00", text(deposit, R.id.editText_user_account_deposit_cast_tips));

        click(deposit, R.id.layout_user_account_bounded_bank);
        ListView cards = (ListView) dialog(deposit, "PickBankDialogFragment").findViewById(R.id.listView);
        // The list holds the seeded card plus the added one; position 1 is the added card.
        assertEquals(2, cards.getCount());
        shadowOf(cards).performItemClick(1);
        assertEquals("招商银行", text(deposit, R.id.textView_user_account_deposit_bank_name));
        assertEquals("6225 ****  **** 5678", text(deposit, R.id.textView_user_account_deposit_bank_card));

        type(deposit, R.id.editText_user_account_deposit_amount, "");
        clickForToast(deposit, R.id.button_user_account_deposit, "请输入提现金额");
        type(deposit, R.id.editText_user_account_deposit_amount, "60000");
        // 60000 exceeds the 52142.18 that can be withdrawn, so it is refused locally.
        clickForToast(deposit, R.id.button_user_account_deposit, "提现金额超过账户可用余额");
        // The button stays clickable after a refusal, so the user can try again.
        assertTrue(deposit.findViewById(R.id.button_user_account_deposit).isClickable());
        type(deposit, R.id.editText_user_account_deposit_amount, "3000");
        clickForToast(deposit, R.id.button_user_account_deposit, "提现申请已提交");
        // A successful withdrawal of 3000 lowers the withdrawable amount to 52142.18 − 3000 =
        // 49142.18 and clears the amount field.
        StubServer.waitUntil(() -> "49142.18".equals(text(deposit, R.id.editText_user_account_deposit_can_deposit)));
        assertEquals("", text(deposit, R.id.editText_user_account_deposit_amount));

        // back on the property info: the balance fell, and recharge gets the fresh account
        property.pause().resume();
        // The resume makes the property screen reload, so its balance is polled until the new
        // figure shows.
        StubServer.waitUntil(() -> "49142.18".equals(text(info, R.id.textView_user_account_capital_current_balance)));
        click(info, R.id.button_user_account_capital_recharge);
        Intent recharge = shadowOf(info).getNextStartedActivity();
        assertEquals(UserAccountRechargeNewActivity.class.getName(), recharge.getComponent().getClassName());
        // Recharge receives the reloaded Account as a Serializable extra, together with the same
        // uid and uuid.
        assertEquals("49142.18", ((Account) recharge.getSerializableExtra("account")).getB9FormattedNoUnit());
        assertEquals(user.getUid(), recharge.getStringExtra("uid"));
        assertEquals(user.getUuid(), recharge.getStringExtra("uuid"));
    }

    @Test
    public void withoutACardTheWithdrawalSaysSoAndGoesBack() throws Exception {
        // Replaces the first user's banks with an empty array, so no card is bound.
        EditedSeed.start(seed -> firstUser(seed).add("banks", new JsonArray()));
        User user = StoredUser.logIn();
        // Only the uuid is passed; with no card, the screen toasts and finishes without taking any
        // input.
        UserAccountDepositNew deposit = open(UserAccountDepositNew.class, new Intent().putExtra("uuid", user.getUuid()));
        waitForToast("您还没有绑定银行卡");
        assertTrue(deposit.isFinishing());
    }
}
