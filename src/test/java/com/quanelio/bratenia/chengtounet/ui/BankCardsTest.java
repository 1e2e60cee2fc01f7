package com.quanelio.bratenia.chengtounet.ui;

import static com.quanelio.bratenia.chengtounet.MoneyScreens.dialog;
import static com.quanelio.bratenia.chengtounet.MoneyScreens.firstUser;
import static com.quanelio.bratenia.chengtounet.MoneyScreens.open;
import static com.quanelio.bratenia.chengtounet.MoneyScreens.text;
import static com.quanelio.bratenia.chengtounet.MoneyScreens.type;
import static com.quanelio.bratenia.chengtounet.MoneyScreens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.quanelio.bratenia.chengtounet.MoneyScreens;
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

/**
 * Bank cards: BankManageActivity's rows and its add button, and AddBankActivity adding a card
 * (real name first, for result) and editing one, with the bank type and city pickers, the form's
 * checks and the pay password.
 */
@RunWith(RobolectricTestRunner.class)
public class BankCardsTest {

    @Test
    public void addACardAfterTheRealNameThenEditIt() throws Exception {
        MoneyScreens.startServerWith(seed -> {
            firstUser(seed).remove("realName");
            firstUser(seed).remove("idcard");
            firstUser(seed).add("banks", new JsonArray());
        });
        StoredUser.logIn();
        ActivityController<BankManageActivity> manage = Robolectric.buildActivity(BankManageActivity.class,
                new Intent().putExtra("user", ApplicationContext.getInstance().getCurrentUser())).setup();
        BankManageActivity cards = manage.get();
        StubServer.waitUntil(() -> cards.findViewById(R.id.button_more).isShown());
        assertEquals("添加", text(cards, R.id.button_more));
        cards.findViewById(R.id.button_more).performClick();
        AddBankActivity add = open(AddBankActivity.class, shadowOf(cards).getNextStartedActivity());

        // without a real name, the real-name screen first, for result
        waitForToast("为保障您的资金安全，请先进行实名认证。");
        ShadowActivity.IntentForResult forName = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(SecurityRealNameAuthActivity.class.getName(), forName.intent.getComponent().getClassName());
        SecurityRealNameAuthActivity name = open(SecurityRealNameAuthActivity.class, forName.intent);
        type(name, R.id.editText_user_account_name, "王芳");
        type(name, R.id.editText_user_account_id_card, "440101199203034567");
        name.findViewById(R.id.button_real_name_submit).performClick();
        StubServer.waitUntil(name::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(name).getResultCode());
        shadowOf(add).receiveResult(forName.intent, Activity.RESULT_OK, shadowOf(name).getResultIntent());
        assertEquals("添加银行卡", text(add, R.id.text_title));
        assertEquals("王芳", text(add, R.id.editText_bank_add_user_name));

        // the form's checks, in its order
        submit(add, "请输入您的要添加的银行卡号!");
        type(add, R.id.editText_bank_add_bank_context, "6212260200012345678");
        submit(add, "请选取您的开户银行!");
        pickType(add, 2, "招商银行");
        submit(add, "请选取开户行的所在地!");
        add.findViewById(R.id.layout_add_bank_in_city).performClick();
        View city = dialog(add, "PickBankCityDialogFragment");
        ListView provinces = (ListView) city.findViewById(R.id.listView);
        StubServer.waitUntil(() -> provinces.getCount() == 3);
        shadowOf(provinces).performItemClick(1); // 广东省
        ListView cities = (ListView) city.findViewById(R.id.listView_city);
        StubServer.waitUntil(() -> cities.getCount() == 2);
        city.findViewById(R.id.button_back).performClick();
        assertEquals(0, cities.getCount());
        shadowOf(provinces).performItemClick(2); // 江苏省
        StubServer.waitUntil(() -> cities.getCount() == 2);
        shadowOf(cities).performItemClick(1);
        assertEquals("江苏省  苏州市", text(add, R.id.editText_bank_add_bank_in_city));
        submit(add, "您忘了填写开户行!");
        type(add, R.id.editText_bank_add_bank_witch, "苏州工业园区支行");

        payWord(add, "000000");
        waitForToast("支付密码错误");
        assertTrue(add.findViewById(R.id.sure_button).isEnabled());
        payWord(add, "123456");
        waitForToast("操作成功");
        assertTrue(add.isFinishing());

        // back on the list: the new card, which a fresh list (as the mine tab opens it) edits
        manage.pause().resume();
        StubServer.waitUntil(() -> ((ListView) cards.findViewById(R.id.listView)).getCount() == 1);
        View row = ((ListView) cards.findViewById(R.id.listView)).getChildAt(0);
        assertEquals("招商银行", text(row, R.id.textView_bank_name));
        assertEquals("6212 ****  **** 5678", text(row, R.id.textView_bank_number));

        ActivityController<BankManageActivity> again = Robolectric.buildActivity(BankManageActivity.class,
                new Intent().putExtra("user", ApplicationContext.getInstance().getCurrentUser())).setup();
        BankManageActivity fresh = again.get();
        ListView rows = (ListView) fresh.findViewById(R.id.listView);
        StubServer.waitUntil(() -> rows.getCount() == 1);
        shadowOf(rows).performItemClick(0);
        AddBankActivity edit = open(AddBankActivity.class, shadowOf(fresh).getNextStartedActivity());
        assertEquals("修改银行卡", text(edit, R.id.text_title));
        assertEquals("江苏省  苏州市", text(edit, R.id.editText_bank_add_bank_in_city));
        assertFalse(((EditText) edit.findViewById(R.id.editText_bank_add_bank_context)).isEnabled());
        pickType(edit, 8, "中国银行");
        payWord(edit, "123456");
        waitForToast("操作成功");
        assertTrue(edit.isFinishing());
        again.pause().resume();
        StubServer.waitUntil(() -> rows.getChildAt(0) != null && "中国银行".equals(text(rows.getChildAt(0), R.id.textView_bank_name)));
    }

    private static void submit(AddBankActivity add, String toast) {
        add.findViewById(R.id.sure_button).performClick();
        waitForToast(toast);
    }

    private static void pickType(AddBankActivity add, int row, String bank) {
        add.findViewById(R.id.layout_add_bank_type).performClick();
        shadowOf((ListView) dialog(add, "PickBankTypeDialogFragment").findViewById(R.id.listView)).performItemClick(row);
        assertEquals(bank, text(add, R.id.editText_bank_add_bank_type));
    }

    private static void payWord(AddBankActivity add, String word) {
        ShadowToast.reset();
        add.findViewById(R.id.sure_button).performClick();
        View pay = dialog(add, "PayWordDialogFragment");
        ((EditText) pay.findViewById(R.id.editText_pay_word)).setText(word);
        pay.findViewById(R.id.button_pay_word_sure).performClick();
    }
}
