/*
 * Moves money into the wallet from the account balance. onResume clears the cached account and
 * config and sends three requests, all answered through one handler. The final response methods
 * parse each reply with Gson. The page fills in only once both account and config are present, and
 * they may arrive in either order. The first fill hides the loading page and binds the click
 * listeners. A turn-in tap either offers a recharge, through dialog purpose 1 and onConfirm, or
 * sends enterWallet and swaps the button for a progress bar; on success the page toasts and goes
 * back.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.base.BaseActivity;
import com.quanelio.bratenia.chengtounet.bean.Account;
import com.quanelio.bratenia.chengtounet.bean.WalletConfig;
import com.quanelio.bratenia.chengtounet.bean.WalletResidue;
import com.quanelio.bratenia.chengtounet.format.GsonProvider;

import java.lang.reflect.Type;
import java.math.BigDecimal;

/**
 * @Description: 钱包转入页面
 * @FileName: com.quanelio.bratenia.chengtounet.ui.MyWalletCapitalTurnIn.java
 */
public class MyWalletCapitalTurnIn extends BaseActivity implements View.OnClickListener {
    /*
     * business data
     */
    private String uuid;
    /**
     * Both stay null until their replies arrive; onResume resets both, so the views are filled
     * only from a matching pair of fresh replies.
     */
    private Account account;
    private WalletConfig walletConfig;
    /**
     * Created once in onCreate and passed to every request, including enterWallet.
     */
    private Handler responseHandler;

    /**
     * turn-in type sent with the request
     */
    int transferType = 0;

    /**
     * views
     */
    private TextView balanceView;
    private TextView rateView;
    private TextView cycleView;
    private TextView dayLimitView;
    private TextView investIncomeView;

    private TextView amountTipsView;
    private EditText amountEdit;
    /**
     * These two radios are package-visible, unlike the other views.
     */
    RadioButton principalRadio;
    RadioButton principalAndInterestRadio;

    private ProgressBar submitProgressBar;
    private TextView sureView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet_capital_turn_in);

        // Sent with the account, surplus and enterWallet requests.
        uuid = getIntent().getStringExtra("uuid");
        responseHandler = new TurnInHandler(this);

        findViews();
        initTitleAndBack();

        // Reset here only, so loading is hidden and listeners are bound once per activity
        // instance, not once per resume.
        loadingShown = false;
        bindProgressPage(findViewById(R.id.page_progress));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without this reset, a stale account from the last visit plus a new config would fill the
        // page before the new account arrived.
        walletConfig = null;
        account = null;
        loadData();
    }

    /**
     * A null account is ignored, so after onResume the field stays null and the page waits.
     */
    private void setAccount(Account account) {
        if (account != null) {
            this.account = account;
            bindDataIfReady();
        }
    }

    /**
     * Stored even when null; bindDataIfReady then simply does not fire.
     */
    private void setWalletConfig(WalletConfig walletConfig) {
        this.walletConfig = walletConfig;
        bindDataIfReady();
    }

    /**
     * Whichever of the two replies lands second triggers the fill; any later reply of either kind
     * refills the views.
     */
    private void bindDataIfReady() {
        if (account != null && walletConfig != null) {
            onDataReady(account, walletConfig);
        }
    }

    private void onDataReady(Account account, WalletConfig walletConfig) {
        showAccountInfo(account, walletConfig);

        if (loadingShown == false) {
            loadingShown = true;
            hideLoading();
            bindClickListeners();
        }
    }

    private void bindClickListeners() {
        findViewById(R.id.button_wallet_turn_in).setOnClickListener(this);
        findViewById(R.id.button_take_telephone).setOnClickListener(this);

        // Each radio gets its own listener object, built with this activity.
        principalRadio.setOnClickListener(new TurnInFirstOptionClickListener(this));
        principalAndInterestRadio.setOnClickListener(new TurnInSecondOptionClickListener(this));
    }

    private void showResidue(WalletResidue walletResidue) {
        // Tip text is the prefix string, then the formatted surplus, then the yuan unit.
        amountTipsView.setText(getString(R.string.ui_text_wallet_turn_in_amount_tips) + walletResidue.getSurplusMoneyFormatted() + getString(R.string.ui_text_yuan_unit));
    }

    private void findViews() {
        //find views
        balanceView = (TextView) findViewById(R.id.textView_user_account_balance);
        rateView = (TextView) findViewById(R.id.textView_wallet_year_rate);
        cycleView = (TextView) findViewById(R.id.textView_wallet_cycle);
        dayLimitView = (TextView) findViewById(R.id.textView_wallet_day_limit);
        investIncomeView = (TextView) findViewById(R.id.textView_wallet_invest_income);
        amountTipsView = (TextView) findViewById(R.id.editText_user_account_recharge_amount_tips);
        amountEdit = (EditText) findViewById(R.id.editText_user_account_recharge_amount);
        principalRadio = (RadioButton) findViewById(R.id.radioButton_wallet_way_use_principal);
        principalAndInterestRadio = (RadioButton) findViewById(R.id.radioButton_wallet_way_use_principal_and_interest);
        submitProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        sureView = (TextView) findViewById(R.id.textView_sure);
        sureView.setText(R.string.ui_text_wallet_sure_turn_in);
    }

    /**
     * bind account balance, interest rate, cycle, daily transaction limit and expected income to views
     *
     * @param account
     */
    private void showAccountInfo(Account account, WalletConfig walletConfig) {
        // Each figure is shown with its unit string appended.
        balanceView.setText(account.getB9FormattedNoUnit() + getString(R.string.ui_text_yuan_unit));
        rateView.setText(walletConfig.getServices_rateFromattedNoPercent() + getString(R.string.ui_text_percent_unit));
        cycleView.setText(walletConfig.getLimit() + getString(R.string.ui_text_day_unit_1));
        dayLimitView.setText(walletConfig.getMost_enter_moneyFormattedWithoutUnit() + getString(R.string.ui_text_yuan_unit));
        investIncomeView.setText(walletConfig.getProfitFormatted() + getString(R.string.ui_text_yuan_unit));
    }

    /**
     * An empty reply is skipped; otherwise it is parsed with the config type token and offered to
     * the readiness gate.
     */
    final void onConfigResponse(String response) {
        if (!TextUtils.isEmpty(response)) {

            Type type = new WalletConfigTypeToken(this).getType();
            WalletConfig config = GsonProvider.getGson().fromJson(response, type);
            setWalletConfig(config);

        }
    }

    final void onAccountResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            //parse user account info
            Type type = new AccountTypeToken(this).getType();
            Account account = GsonProvider.getGson().fromJson(response, type);
            setAccount(account);
        }
    }

    /**
     * Updates the amount tip on its own, outside the account/config gate.
     */
    final void onResidueResponse(String response) {
        //update tips amount
        WalletResidue walletResidue = GsonProvider.getGson().fromJson(response, new WalletResidueTypeToken(this).getType());
        showResidue(walletResidue);
    }

    final void onTurnInSuccess(String response) {
        Toast.makeText(this, getString(R.string.toast_text_action_succeed), Toast.LENGTH_LONG).show();
        // Leaves the page once the toast is shown.
        onBackPressed();
    }

    /**
     * Sends the three data requests: config, account and residue, all
     * answered through responseHandler.
     */
    private void loadData() {
        ApplicationContext.getInstance().getApiClient().getWalletConfigure(responseHandler);
        ApplicationContext.getInstance().getApiClient().getMemAccount(responseHandler, uuid);
        ApplicationContext.getInstance().getApiClient().getWalletSurplus(responseHandler, uuid);
    }

    /**
     * init top title bar and back button
     */
    private void initTitleAndBack() {
        TextView title = (TextView) findViewById(R.id.text_title);
        title.setText(getString(R.string.ui_text_wallet_capital_turn_in_title));

        findViewById(R.id.button_back).setOnClickListener(this);
    }

    /**
     * The reverse of showSubmitting: the label comes back and the spinner hides.
     */
    final void hideSubmitting() {
        sureView.setVisibility(View.VISIBLE);
        submitProgressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onConfirm(String phone, int telephonePurpose) {
        switch (telephonePurpose) {
            case 1:
                //go to recharge page
                Intent intent = new Intent(this, UserAccountRechargeNewActivity.class);
                intent.putExtra("money", amountEdit.getText().toString());
                intent.putExtra("account", account);
                intent.putExtra("uuid", ApplicationContext.getInstance().getCurrentUser().getUuid());
                intent.putExtra("uid", ApplicationContext.getInstance().getCurrentUser().getUid());
                startActivityWithAnim(intent);
                break;
        }
    }

    @Override
    protected void showLoading() {
        super.showLoading();
        loadData();
    }

    /**
     * An empty field, or a lone decimal point, shows a toast; an amount above the balance b9 offers
     * recharge through dialog purpose 1 (handled in onConfirm); otherwise the request is sent and
     * the button switches to its progress bar.
     */
    private void submitTurnIn() {
        // Dots are stripped before the length test, so "" and "." both count as empty, while "0.5"
        // becomes "05" and passes.
        if (amountEdit.getText().toString().replace(".", "").length() < 1) {
            Toast.makeText(this, getString(R.string.toast_text_empty_amount), Toast.LENGTH_LONG).show();
        } else if (account.getB9().compareTo(new BigDecimal(amountEdit.getText().toString())) < 0
                ) {
            // Reached when the amount exceeds balance b9. For example, with b9 = 100, "150"
            // compares to -1 and opens this dialog, while "100" compares to 0 and is sent.
            showYesNoDialog(getString(R.string.account_need_rechange), "", 1);
        } else {
            // The raw field text is sent as the amount, and the reply comes back through
            // responseHandler.
            ApplicationContext.getInstance().getApiClient().enterWallet(responseHandler, uuid, amountEdit.getText().toString(), transferType);
            showSubmitting();
        }
    }

    private void showSubmitting() {
        sureView.setVisibility(View.INVISIBLE);
        submitProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // The turn-in and hotline buttons only receive this listener after the first data fill;
        // back is bound from onCreate.
        switch (view.getId()) {
            case R.id.button_back:
                onBackPressed();
                break;
            case R.id.button_wallet_turn_in:
                // onResume clears the account until the fresh one lands; a tap before that is ignored
                if (account != null) {
                    submitTurnIn();
                }
                break;
            case R.id.button_take_telephone:
                // Provided by the base activity.
                callHotline();
                break;
        }
    }

}
