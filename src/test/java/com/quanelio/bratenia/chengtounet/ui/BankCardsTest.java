/*
 * Drives BankManageActivity and AddBankActivity under Robolectric. A seeded user with no real name
 * and an empty banks array logs in and adds a card, passing through SecurityRealNameAuthActivity
 * first; the card is then edited from the list. The test hits each form check in turn: it presses
 * sure for that check's toast before filling the field the toast asks for. The second test sets
 * the HTTPS proxy port to a closed local port so the city request fails after the city picker is
 * dismissed. cards, pickType and payWord wrap the screen and dialog steps the first test repeats.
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.quanelio.bratenia.chengtounet.EditedSeed;
import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.StoredUser;
import com.quanelio.bratenia.chengtounet.StubServer;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;

/**
 * BankManageActivity and AddBankActivity: adding a card (the real name first, for result) with the
 * bank type and city pickers, the form's checks and the pay password, then editing it.
 */
@RunWith(RobolectricTestRunner.class)
public class BankCardsTest {

    @Test
    public void addACardAfterTheRealNameThenEditIt() throws Exception {
        // The seed edit removes realName and idcard and sets banks to an empty array, so adding a
        // card must go through real-name auth first and the list starts empty.
        EditedSeed.start(seed -> {
            firstUser(seed).remove("realName");
            firstUser(seed).remove("idcard");
            firstUser(seed).add("banks", new JsonArray());
        });
        StoredUser.logIn();
        ActivityController<BankManageActivity> manage = cards();
        BankManageActivity cards = manage.get();
        // button_more is only tested after it shows, which happens once the screen has loaded the
        // user's cards.
        StubServer.waitUntil(() -> cards.findViewById(R.id.button_more).isShown());
        assertEquals("添加", text(cards, R.id.button_more));
        click(cards, R.id.button_more);
        AddBankActivity add = open(AddBankActivity.class, shadowOf(cards).getNextStartedActivity());

        waitForToast("为保障您的资金安全，请先进行实名认证。");
        // Without a real name, AddBankActivity toasts and starts the auth screen for a result; the
        // intent is kept so the result can be routed back below.
        ShadowActivity.IntentForResult forName = shadowOf(add).getNextStartedActivityForResult();
        SecurityRealNameAuthActivity name = open(SecurityRealNameAuthActivity.class, forName.intent);
        type(name, R.id.editText_user_account_name, "王芳");
        type(name, R.id.editText_user_account_id_card, "440101199203034567");
        click(name, R.id.button_real_name_submit);
        StubServer.waitUntil(name::isFinishing);
        // The auth screen was built separately, so its result code and intent are handed to
        // AddBankActivity by hand; after that, the title and the name field show the entered name.
        shadowOf(add).receiveResult(forName.intent, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertEquals("添加银行卡", text(add, R.id.text_title));
        assertEquals("王芳", text(add, R.id.editText_bank_add_user_name));

        // Each clickForToast presses sure with the next field still empty, so the checks are seen
        // in order: card number, bank, city, then branch.
        clickForToast(add, R.id.sure_button, "请输入您的要添加的银行卡号!");
        type(add, R.id.editText_bank_add_bank_context, "6212260200012345678");
        clickForToast(add, R.id.sure_button, "请选取您的开户银行!");
        pickType(add, 2, "招商银行");
        clickForToast(add, R.id.sure_button, "请选取开户行的所在地!");
        click(add, R.id.layout_add_bank_in_city);
        View city = dialog(add, "PickBankCityDialogFragment");
        ListView provinces = (ListView) city.findViewById(R.id.listView);
        // The province list fills from a request, so the test waits for its three rows before
        // clicking row 1.
        StubServer.waitUntil(() -> provinces.getCount() == 3);
        shadowOf(provinces).performItemClick(1); // 广东省
        ListView cities = (ListView) city.findViewById(R.id.listView_city);
        StubServer.waitUntil(() -> cities.getCount() == 2);
        // button_back goes back from cities to provinces and empties the city list, as the count
        // of 0 shows; the next province click must load its cities again.
        city.findViewById(R.id.button_back).performClick();
        assertEquals(0, cities.getCount());
        shadowOf(provinces).performItemClick(2); // 江苏省
        StubServer.waitUntil(() -> cities.getCount() == 2);
        shadowOf(cities).performItemClick(1);
        // The picked city is written as the province, two spaces, then the city.
        assertEquals("江苏省  苏州市", text(add, R.id.editText_bank_add_bank_in_city));
        clickForToast(add, R.id.sure_button, "您忘了填写开户行!");
        type(add, R.id.editText_bank_add_bank_witch, "苏州工业园区支行");
        // A wrong pay password leaves the sure button enabled for another try; the right one ends
        // with 操作成功 and finishes the screen.
        payWord(add, "000000", "支付密码错误");
        assertTrue(add.findViewById(R.id.sure_button).isEnabled());
        payWord(add, "123456", "操作成功");
        assertTrue(add.isFinishing());

        // Pausing and resuming the list screen is what brings the new card into the list, as the
        // wait below shows.
        manage.pause().resume();
        ListView rows = (ListView) cards.findViewById(R.id.listView);
        StubServer.waitUntil(() -> rows.getCount() == 1);
        assertEquals("招商银行", text(rows.getChildAt(0), R.id.textView_bank_name));
        // The number is masked to its first and last four digits, so 6212260200012345678 shows as
        // 6212 ****  **** 5678.
        assertEquals("6212 ****  **** 5678", text(rows.getChildAt(0), R.id.textView_bank_number));

        // edited from the list as the mine tab opens it again, with the stored user
        ActivityController<BankManageActivity> again = cards();
        ListView edited = (ListView) again.get().findViewById(R.id.listView);
        StubServer.waitUntil(() -> edited.getCount() == 1);
        shadowOf(edited).performItemClick(0);
        // Clicking a row opens AddBankActivity in edit mode: the title is 修改银行卡, the saved city is
        // filled in, and the card number field is disabled.
        AddBankActivity edit = open(AddBankActivity.class, shadowOf(again.get()).getNextStartedActivity());
        assertEquals("修改银行卡", text(edit, R.id.text_title));
        assertEquals("江苏省  苏州市", text(edit, R.id.editText_bank_add_bank_in_city));
        assertFalse(((EditText) edit.findViewById(R.id.editText_bank_add_bank_context)).isEnabled());
        pickType(edit, 8, "中国银行");
        payWord(edit, "123456", "操作成功");
        assertTrue(edit.isFinishing());
        again.pause().resume();
        // The row view can be rebuilt while the list reloads, so the condition checks
        // getChildAt(0) for null before reading its bank name.
        StubServer.waitUntil(() -> edited.getChildAt(0) != null && "中国银行".equals(text(edited.getChildAt(0), R.id.textView_bank_name)));
    }

    @Test
    public void cityPickerClosedBeforeAFailedAnswerLeavesTheScreenUp() throws Exception {
        StubServer.start();
        AddBankActivity add = open(AddBankActivity.class, new Intent().putExtra("user", StoredUser.logIn()));
        // Binding port 0 takes a free local port, and the try block closes it again, so
        // https.proxyPort ends up naming a port nothing listens on; the toast below shows that the
        // next request fails to connect.
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("https.proxyPort", String.valueOf(free.getLocalPort()));
        }
        // Clears earlier toasts so that waitForToast can only match the failure from this request.
        ShadowToast.reset();
        click(add, R.id.layout_add_bank_in_city);
        // The picker is added by a fragment transaction, so pending transactions run before the
        // lookup and again after dismiss, so the picker is gone before the failed answer arrives.
        add.getSupportFragmentManager().executePendingTransactions();
        ((DialogFragment) add.getSupportFragmentManager().findFragmentByTag("PickBankCityDialogFragment")).dismiss();
        add.getSupportFragmentManager().executePendingTransactions();
        waitForToast("网络连接失败，请检查网络设置");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After another second of looper time, the failure has reached the closed picker, yet the
        // screen is still up and the city field is still empty.
        assertEquals("", text(add, R.id.editText_bank_add_bank_in_city));
    }

    /**
     * setup() takes the activity through create, start and resume; the user travels in the intent
     * under the "user" key.
     */
    private static ActivityController<BankManageActivity> cards() {
        return Robolectric.buildActivity(BankManageActivity.class,
                new Intent().putExtra("user", ApplicationContext.getInstance().getCurrentUser())).setup();
    }

    /**
     * Opens the bank type picker, clicks the given row and checks the name written back; in this
     * list, row 2 is 招商银行 and row 8 is 中国银行.
     */
    private static void pickType(AddBankActivity add, int row, String bank) {
        click(add, R.id.layout_add_bank_type);
        shadowOf((ListView) dialog(add, "PickBankTypeDialogFragment").findViewById(R.id.listView)).performItemClick(row);
        assertEquals(bank, text(add, R.id.editText_bank_add_bank_type));
    }

    /**
     * Presses sure, types the word into the pay password dialog, confirms and waits for the given
     * toast; the reset keeps an older toast with the same text from matching.
     */
    private static void payWord(AddBankActivity add, String word, String toast) {
        ShadowToast.reset();
        click(add, R.id.sure_button);
        View pay = dialog(add, "PayWordDialogFragment");
        ((EditText) pay.findViewById(R.id.editText_pay_word)).setText(word);
        pay.findViewById(R.id.button_pay_word_sure).performClick();
        waitForToast(toast);
    }
}
