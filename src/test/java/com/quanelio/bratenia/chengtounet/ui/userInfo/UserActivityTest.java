/*
 * Checks UserActivity's record lists. Money movements are made first straight through ApiClient,
 * so the records fetched afterwards already hold them. records opens the screen through
 * Screens.open with UUID and FLAG extras and waits for a row showing the given text. more and
 * noMore click the footer, and the counts they check include the footer as one item. The wallet
 * tests drive WalletModifyWayDialogFragment by its radio buttons and sure button and find it by
 * tag. Other tests check recreation, a way set before showing, and a dismissal during saving.
 */
package com.quanelio.bratenia.chengtounet.ui.userInfo;

import static com.quanelio.bratenia.chengtounet.Screens.answer;
import static com.quanelio.bratenia.chengtounet.Screens.dialog;
import static com.quanelio.bratenia.chengtounet.Screens.open;
import static com.quanelio.bratenia.chengtounet.Screens.text;
import static com.quanelio.bratenia.chengtounet.TabViews.row;
import static com.quanelio.bratenia.chengtounet.TabViews.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.google.gson.JsonParser;
import com.quanelio.bratenia.chengtounet.EditedSeed;
import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.StoredUser;
import com.quanelio.bratenia.chengtounet.StubServer;
import com.quanelio.bratenia.chengtounet.TabViews;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.bean.User;
import com.quanelio.bratenia.chengtounet.fragment.WalletModifyWayDialogFragment;
import com.quanelio.bratenia.chengtounet.network.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * UserActivity's records, eight a page: investments (FLAG 0), money (FLAG 1) and the wallet
 * (FLAG 2) with its renewal dialog; an investment, a withdrawal and a turn-in each show there.
 */
@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {

    @Test
    public void investAndMoneyRecordsPageAndShowEachMovement() throws Exception {
        // six more seeded bids: with the two seeded and one made here, nine investments
        EditedSeed.start(seed -> {
            // Bids 91 to 96, each of 100, with days -1 to -6, added to the first project for uid
            // 10001.
            for (int i = 1; i <= 6; i++) {
                seed.getAsJsonArray("projects").get(0).getAsJsonObject().getAsJsonArray("bids").add(JsonParser.parseString(
                        "{id: '9" + i + "', uid: '10001', amount: 100, days: -" + i + "}"));
            }
        });
        User user = StoredUser.logIn();
        ApiClient api = ApplicationContext.getInstance().getApiClient();
        // The payer carries only the uuid and the pay password, the two fields this payment is
        // given.
        User payer = new User();
        payer.setUuid(user.getUuid());
        payer.setPass("123456");
        // Each movement is made before any records screen opens, so the first page fetched already
        // includes it.
        answer(h -> api.payByWallet(h, payer, "500", "2"), 45137);
        answer(h -> api.withdraw(h, user.getUuid(), "101", "3000"), 45145); // 101: the seeded card's id
        answer(h -> api.enterWallet(h, user.getUuid(), "1000", 0), 45206);

        RecyclerView invests = records(user, 0, "示例月月盈 第8期");
        // The investment made above shows with two decimals in its row.
        assertEquals("500.00", text(row(invests, "示例月月盈 第8期"), R.id.invest_record_item_invest_amount));
        assertEquals(8 + 1, invests.getAdapter().getItemCount());
        // Nine investments: the footer adds the ninth, then noMore finds nothing past it.
        more(invests, 9);
        noMore(invests);

        RecyclerView money = records(user, 1, "钱包转入");
        // Each movement appears in the money list under its kind: the investment, the withdrawal
        // and the turn-in.
        assertTrue(shows(row(money, "-500.00"), "投资"));
        assertTrue(shows(row(money, "-2996.00"), "提现"));
        assertTrue(shows(row(money, "-1000.00"), "钱包转入"));
        // The footer's second page brings the money list to sixteen rows.
        more(money, 16);
    }

    @Test
    public void walletRecordsPageAndARowsButtonSavesItsRenewalWay() throws Exception {
        // eight more running turn-ins: ten wallet records
        EditedSeed.start(seed -> {
            // Amounts 100 to 800 and days -1 to -8; the row showing 100.00 is the copy with i = 1.
            for (int i = 1; i <= 8; i++) {
                seed.getAsJsonArray("walletEntries").add(JsonParser.parseString(
                        "{uid: '10001', money: " + 100 * i + ", days: -" + i + ", leaveAction: 0}"));
            }
        });
        User user = StoredUser.logIn();
        RecyclerView wallet = records(user, 2, "100.00");
        View newest = row(wallet, "100.00");
        // This entry starts with the button reading 开启续期 and, below, the none radio ticked.
        assertEquals("开启续期", text(newest, R.id.button_wallet_line_modifi_way));
        // The RecyclerView's context is the activity, which gives access to its fragment manager.
        UserActivity screen = (UserActivity) wallet.getContext();
        newest.findViewById(R.id.button_wallet_line_modifi_way).performClick();
        View way = dialog(screen, "WalletModifyWayDialogFragment");
        assertTrue(((RadioButton) way.findViewById(R.id.radioButton_wallet_way_use_none)).isChecked());
        way.findViewById(R.id.radioButton_wallet_way_use_principal_and_interest).performClick();
        way.findViewById(R.id.button_sure).performClick();
        // The dialog leaving the fragment manager marks the save as handled.
        StubServer.waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("WalletModifyWayDialogFragment") == null);
        // The row is looked up again, since the list may have rebound its views after the save.
        assertEquals("续本息", text(row(wallet, "100.00"), R.id.textView_wallet_line_modifi_way));
        assertEquals("修改续期", text(row(wallet, "100.00"), R.id.button_wallet_line_modifi_way));
        // Ten wallet records: eight on the first page plus the footer, then the footer brings the
        // other two.
        assertEquals(8 + 1, wallet.getAdapter().getItemCount());
        more(wallet, 10);
        noMore(wallet);

        // the server kept it: a fresh list shows it, and the dialog opens on it
        RecyclerView again = records(user, 2, "续本息");
        row(again, "100.00").findViewById(R.id.button_wallet_line_modifi_way).performClick();
        View saved = dialog((UserActivity) again.getContext(), "WalletModifyWayDialogFragment");
        assertTrue(((RadioButton) saved.findViewById(R.id.radioButton_wallet_way_use_principal_and_interest)).isChecked());
    }

    @Test
    public void aRecreatedScreenShowsItsOneListAgain() {
        StubServer.start();
        User user = StoredUser.logIn();
        ActivityController<UserActivity> screen = Robolectric.buildActivity(UserActivity.class,
                new Intent().putExtra("UUID", user.getUuid()).putExtra("FLAG", 0)).setup();
        screen.recreate(); // e.g. a rotation
        // Exactly one child after recreation: the list fragment is not added a second time.
        assertEquals(1, ((ViewGroup) screen.get().findViewById(R.id.frameLayout)).getChildCount());
    }

    @Test
    public void wayDialogGivenItsWayBeforeItShowsTicksIt() {
        StubServer.start();
        // Only the started screen is needed here, so the text waited for is empty.
        UserActivity screen = (UserActivity) records(StoredUser.logIn(), 1, "").getContext();
        WalletModifyWayDialogFragment way = WalletModifyWayDialogFragment.newInstance();
        // The way is set before show, and value 2 must tick the principal-and-interest radio.
        way.setWay(2);
        way.show(screen.getSupportFragmentManager(), "WalletModifyWayDialogFragment");
        View shown = dialog(screen, "WalletModifyWayDialogFragment");
        assertTrue(((RadioButton) shown.findViewById(R.id.radioButton_wallet_way_use_principal_and_interest)).isChecked());
    }

    @Test
    public void wayDialogClosedWhileItSavesLeavesTheScreenUp() {
        StubServer.start();
        User user = StoredUser.logIn();
        RecyclerView wallet = records(user, 2, "5000.00");
        UserActivity screen = (UserActivity) wallet.getContext();
        row(wallet, "5000.00").findViewById(R.id.button_wallet_line_modifi_way).performClick();
        View way = dialog(screen, "WalletModifyWayDialogFragment");
        way.findViewById(R.id.radioButton_wallet_way_use_principal_and_interest).performClick();
        way.findViewById(R.id.button_sure).performClick();
        ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("WalletModifyWayDialogFragment")).dismiss();
        // Runs the removal now instead of on a later looper pass.
        screen.getSupportFragmentManager().executePendingTransactions();
        // A fresh wallet screen showing 续本息 proves the save still reached the server.
        records(user, 2, "续本息");
        // One second of idling lets late callbacks from the closed dialog run before the screen is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(screen.isFinishing());
    }

    /** Opens UserActivity with the flag and waits for its list to show text. */
    private static RecyclerView records(User user, int flag, String text) {
        // open returns the started activity, and its decor view is the root searched for the list.
        View root = open(UserActivity.class, new Intent().putExtra("UUID", user.getUuid()).putExtra("FLAG", flag)).getWindow().getDecorView();
        StubServer.waitUntil(() -> TabViews.list(root) != null && row(TabViews.list(root), text) != null);
        return TabViews.list(root);
    }

    /** The footer brings the next page: rows in all, and the footer. */
    private static void more(RecyclerView list, int rows) {
        TabViews.lastRow(list).performClick();
        // rows counts records only; the extra one is the footer.
        StubServer.waitUntil(() -> list.getAdapter().getItemCount() == rows + 1);
    }

    /** Past the last page the server has nothing more: the footer's spinner stops and the list stays. */
    private static void noMore(RecyclerView list) {
        // The count is taken before the click, to compare once the empty page has come back.
        int count = list.getAdapter().getItemCount();
        View footer = TabViews.lastRow(list);
        footer.performClick();
        // The spinner shows as the click is handled, before the wait.
        assertEquals(View.VISIBLE, footer.findViewById(R.id.progressBar).getVisibility());
        StubServer.waitUntil(() -> footer.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(count, list.getAdapter().getItemCount());
    }
}
