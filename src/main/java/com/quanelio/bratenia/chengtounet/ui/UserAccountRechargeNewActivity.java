/*
 * Runs the account top-up screen: it reads the account, balance, preset amount and ids from the
 * launching intent, then asks the API client for the user's saved bank cards. When the amount is
 * submitted, submitRecharge picks one of three routes from the loaded cards: open the recharge
 * detail screen, start a recharge on the first card, or let the user choose a card in a dialog.
 * requestRecharge records the chosen card in selectedBank, and payWithLianLian later reads it to
 * fill the payment launcher together with the post data and signature from a reply body. loadBanks
 * and parseRechargeTime hold the rest of the shared state, bankList and rechargeTime.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.base.BaseActivity;
import com.quanelio.bratenia.chengtounet.bean.Account;
import com.quanelio.bratenia.chengtounet.bean.BankOther;
import com.quanelio.bratenia.chengtounet.bean.HttpBaseDataArray;
import com.quanelio.bratenia.chengtounet.format.AesDecryptor;
import com.quanelio.bratenia.chengtounet.format.GsonProvider;
import com.quanelio.bratenia.chengtounet.fragment.BankSelectListener2;
import com.quanelio.bratenia.chengtounet.fragment.RechargeBankVerifyDialogFragment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import me.bratenia.lianlianpaylibrary.PayLauncher;

public class UserAccountRechargeNewActivity extends BaseActivity implements View.OnClickListener, BankSelectListener2 {
    private Handler handler;
    private Account account;
    private String money;
    private String balance;
    private String uid;
    private String uuid;
    private EditText amountInput;
    private List<BankOther> bankList;
    /**
     * Starts empty and is passed to the detail screen as "time"; showBankDialog or
     * parseRechargeTime overwrite it.
     */
    private String rechargeTime = "";
    /**
     * Written by requestRecharge and read by payWithLianLian, so a recharge request must come
     * before the payment launch.
     */
    private BankOther selectedBank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_account_recharge_new);
        handler = new RechargeActivityHandler(this);

        account = (Account) getIntent().getSerializableExtra("account");
        balance = getIntent().getStringExtra("balance");
        money = getIntent().getStringExtra("money");
        uuid = getIntent().getStringExtra("uuid");
        uid = getIntent().getStringExtra("uid");

        initViews();
        bindListeners();

        // The reply, handled through handler, fills bankList; until it arrives, submitRecharge
        // treats the user as having no cards.
        ApplicationContext.getInstance().getApiClient().getRechargeBankList(handler, uuid);
    }

    private void initViews() {

        ((TextView) findViewById(R.id.text_title)).setText(getString(R.string.ui_text_user_account_recharge_title));
        // Prefers the account's formatted amount, falls back to the "balance" extra, and otherwise
        // stays empty.
        String accountString = "";
        if (account != null) {
            accountString = account.getB9FormattedNoUnit();
        } else if (balance != null) {
            accountString = balance;
        }
        ((TextView) findViewById(R.id.textView_user_account_balance)).setText(accountString);
        amountInput = (EditText) findViewById(R.id.editText_user_account_recharge_amount);
        limitView = (TextView) findViewById(R.id.textView_user_recharge_limit);
        // The limit label gets the same text as the balance label.
        limitView.setText(accountString);

    }

    TextView limitView;

    private void bindListeners() {
        // The watcher is added before the preset amount is written, so the "money" extra goes
        // through the watcher too.
        amountInput.addTextChangedListener(new RechargeAmountWatcher(this));
        if (money != null) {
            amountInput.setText(money);
        }
        findViewById(R.id.button_back).setOnClickListener(this);
        findViewById(R.id.button_user_account_recharge).setOnClickListener(this);
        findViewById(R.id.button_take_telephone).setOnClickListener(this);
        findViewById(R.id.button_user_recharge_tips).setOnClickListener(this);
    }


    private void submitRecharge() {
        money = amountInput.getText().toString();
        // BigDecimal throws NumberFormatException on text such as "." or "1.2.3", so the input
        // layout must keep the field numeric, and a lone "." counts as empty. compareTo(...) < 1
        // rejects both zero and negative amounts, e.g. "0.00".
        if (money.replace(".", "").length() == 0 || new BigDecimal(money).compareTo(new BigDecimal(0)) < 1) {
            Toast.makeText(this, getString(R.string.toast_text_empty_money_or_error), Toast.LENGTH_SHORT).show();
        } else {
            // A null or empty list sends the user to the detail screen; a confirmed first card is
            // charged directly; otherwise the user picks from the dialog.
            if (bankList == null || bankList.size() < 1) {
                goToRechargeDetail();
            } else if (bankList.get(0).getConfirmBoolean()) {
                requestRecharge(bankList.get(0));
            } else {
                showBankDialog();
            }
        }
    }

    private void requestRecharge(BankOther bankOther) {

        selectedBank = bankOther;
        ApplicationContext.getInstance().getApiClient().recharge(
                handler,
                uuid,
                money,
                bankOther.getBankNumSource(),
                bankOther.getUserInfoFullNameSource(),
                bankOther.getUserInfoIdNoSource()

        );
    }

    private void showBankDialog() {
        ArrayList<String> list = new ArrayList<String>();
        // The detail screen later receives the first card's registration time if the user takes
        // the new-card route from this dialog.
        rechargeTime = bankList.get(0).getUserInfoDtRegister();
        for (BankOther bankOther : bankList) {
            list.add(bankOther.getBankNumFormatted());
        }
        // The extra last row sits at index bankList.size(), after all card rows.
        list.add("使用新的卡片");
        RechargeBankVerifyDialogFragment fragment = RechargeBankVerifyDialogFragment.newInstance(money, list);

        fragment.setStyle(DialogFragment.STYLE_NO_TITLE,
                android.R.style.Theme_Holo_Dialog_NoActionBar_MinWidth
        );
        fragment.show(getSupportFragmentManager(), "RechargeBankVerifyDialogFragment");
    }

    private void goToRechargeDetail() {
        // Blank name, tel and id extras; only uuid, uid, amount and time carry values.
        Intent intent = new Intent(this, UserAccountRechargeDetailActivity.class);
        intent.putExtra("uuid", uuid);
        intent.putExtra("uid", uid);
        intent.putExtra("money", money);
        intent.putExtra("name", "");
        intent.putExtra("tel", "");
        intent.putExtra("id", "");
        intent.putExtra("time", rechargeTime);
        // A RESULT_OK reply to this request code is handled in onActivityResult by closing this
        // screen as well.
        startActivityForResult(intent, LIANLIAN_PAY2);
    }

    @Override
    public void onOpenBankPicker() {
        goToRechargeDetail();
    }

    final void showNoBanks() {
        Toast.makeText(this, getString(R.string.no_banks), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBankIndexSelected(int position) {
        // position == bankList.size() is the "new card" row and would make get() throw; the dialog
        // is expected to route that row to onOpenBankPicker instead.
        if (position <= bankList.size()) {
            requestRecharge(bankList.get(position));
        }
    }

    /**
     * Request code shared by goToRechargeDetail and onActivityResult.
     */
    static final int LIANLIAN_PAY2 = 57345;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case LIANLIAN_PAY2:
                    // A completed detail screen also closes this screen and returns to the caller.
                    onBackPressed();
                    break;
                default:
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            GsonProvider.logMessage("demo", "event canceled!");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                onBackPressed();
                break;
            case R.id.button_user_account_recharge:
                submitRecharge();
                break;
            case R.id.button_user_recharge_tips:
                openActivity(UserAccountRechargeLimitExplainActivity.class);
                break;
            case R.id.button_take_telephone:
                callHotline();
                break;
        }
    }

    /**
     * The body is expected to be "postData|sign"; without a '|' the data[1] access throws
     * ArrayIndexOutOfBoundsException. selectedBank must have been set by requestRecharge first.
     */
    final void payWithLianLian(String bodyString) {
        String[] data = bodyString.split("\\|");
        String postData = data[0];
        String sign = data[1];
        // The callback object gets this activity so it can report the payment outcome back to it.
        PayLauncher payLauncher = new PayLauncher(this, 1);

        payLauncher.setPayCallback(new RechargePayCallback(this));
        // Identity fields come from the card chosen in requestRecharge; the amount is the text
        // taken from the input at submit time.
        payLauncher.startPay(uid,
                selectedBank.getUserInfoIdNoSource(),
                selectedBank.getUserInfoFullNameSource(),
                money,
                selectedBank.getBankNumSource(),
                "",
                "",
                selectedBank.getUserInfoDtRegister(),
                "",
                "",
                postData,
                sign);
    }

    final void loadBanks(String bodyString) {
        HttpBaseDataArray<BankOther> array = GsonProvider.getGson().fromJson(bodyString, new BankOtherListTypeToken(this).getType());
        // A body that parses to null leaves bankList null, which submitRecharge handles the same
        // way as no cards.
        bankList = array == null ? null : array.getData_list();
    }

    final void parseRechargeTime(String ticks) {
        // The ticks are decrypted first, then reformatted from a millisecond timestamp pattern to
        // a compact pattern with no separators.
        rechargeTime = GsonProvider.convertDateFormat(AesDecryptor.decryptWithDefaults(ticks), "yyyy-MM-dd HH:mm:ss.SSS", "yyyyMMddHHmmss");
    }
}
