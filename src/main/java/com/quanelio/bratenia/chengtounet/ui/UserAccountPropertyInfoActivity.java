/*
 * Shows the balances of one account and links to its recharge and withdrawal screens. onCreate
 * takes the account UUID, user id and Account from the intent, but makes no request itself.
 * onResume requests the account every time the screen comes back, and onCreate is always followed
 * by onResume. Replies go through a UserAccountPropertyInfoHandler, and the first account shown
 * hides the loading page and binds the buttons.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.base.BaseActivity;
import com.quanelio.bratenia.chengtounet.bean.Account;
import com.quanelio.bratenia.chengtounet.cusview.RiseNumberTextView;
import com.quanelio.bratenia.chengtounet.format.GsonProvider;

public class UserAccountPropertyInfoActivity extends BaseActivity implements View.OnClickListener {

    private RiseNumberTextView totalText;
    private TextView currentBalanceText, freezingBalanceText, incomeProceedsText, totalProceedsText, redPacketText, rewardText;
    /**
     * Starts as the Account from the intent and is replaced by each loaded account; the recharge
     * and withdrawal screens get whatever it holds when the button is tapped.
     */
    private Account account;
    private String accountUuid, userId;

    private UserAccountPropertyInfoHandler handler;

    /**
     * A null account changes nothing, and the loading page stays up if nothing has been shown yet.
     */
    private void showAccount(Account account) {
        if (account != null) {
            this.account = account;
            fillAccountFields(account);
            // The loadingShown flag makes sure the loading page is hidden and the listeners are
            // bound only once, even though onResume fetches again each time.
            if (!loadingShown) {
                loadingShown = true;
                hideLoading();
                bindListeners();
            }
        }
    }

    private void fillAccountFields(Account account) {
        // The total is given to the view as a target and then started; the other figures are set
        // as plain text.
        totalText.setTargetNumber(account.getB8());
        totalText.start();
        currentBalanceText.setText(account.getB9FormattedNoUnit());
        freezingBalanceText.setText(account.getB2FormattedNoUnit());
        incomeProceedsText.setText(account.getB4FormattedNoUnit());
        totalProceedsText.setText(account.getB3FormattedNoUnit());
        redPacketText.setText(account.getB10FormattedNoUnit());
        rewardText.setText(account.getB5FormattedNoUnit());
    }

    /**
     * An empty body is skipped; otherwise the JSON becomes an Account through the type from
     * UserAccountPropertyAccountToken.
     */
    final void onAccountJsonLoaded(String body) {
        if (!TextUtils.isEmpty(body)) {
            Account account = GsonProvider.getGson().fromJson(
                    body,
                    new UserAccountPropertyAccountToken(this).getType()
            );
            showAccount(account);
        }
    }

    /**
     * Requests the account; showAccount receives the reply.
     */
    private void requestAccount() {
        ApplicationContext.getInstance().getApiClient().getMemAccount(handler, accountUuid);
    }

    private void initViews() {
        ((TextView) findViewById(R.id.text_title)).setText(getString(R.string.ui_text_user_account_capital_title));
        totalText = (RiseNumberTextView) findViewById(R.id.textView_user_account_capital_total);
        currentBalanceText = (TextView) findViewById(R.id.textView_user_account_capital_current_balance);
        freezingBalanceText = (TextView) findViewById(R.id.textView_user_account_capital_freezing_balance);
        incomeProceedsText = (TextView) findViewById(R.id.textView_user_account_capital_income_proceeds);
        totalProceedsText = (TextView) findViewById(R.id.textView_user_account_capital_total_proceeds);
        redPacketText = (TextView) findViewById(R.id.textView_user_account_capital_mine_red_packet);
        rewardText = (TextView) findViewById(R.id.textView_user_account_capital_reward);
    }

    private void bindListeners() {
        findViewById(R.id.button_back).setOnClickListener(this);
        findViewById(R.id.button_user_account_capital_recharge).setOnClickListener(this);
        findViewById(R.id.button_user_account_capital_deposit).setOnClickListener(this);
    }

    @Override
    protected void showLoading() {
        // The override makes each display of the loading state trigger a new account request.
        super.showLoading();
        requestAccount();
    }

    @Override
    public void onClick(View v) {
        Intent target;
        switch (v.getId()) {
            case R.id.button_back:
                onBackPressed();
                break;
            case R.id.button_user_account_capital_recharge:
                target = new Intent(this, UserAccountRechargeNewActivity.class);
                // The recharge screen gets the user id as well, which the withdrawal screen below
                // does not take.
                target.putExtra("account", account);
                target.putExtra("uuid", accountUuid);
                target.putExtra("uid", userId);
                startActivityWithAnim(target);
                break;
            case R.id.button_user_account_capital_deposit:
                // The "account" and "uuid" keys are the ones UserAccountDepositNew reads in its
                // onCreate.
                target = new Intent(this, UserAccountDepositNew.class);
                target.putExtra("account", account);
                target.putExtra("uuid", accountUuid);
                startActivityWithAnim(target);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_account_capital_info);
        accountUuid = getIntent().getStringExtra("uuid");
        userId = getIntent().getStringExtra("uid");
        account = (Account) getIntent().getSerializableExtra("account");
        handler = new UserAccountPropertyInfoHandler(this);
        initViews();
        bindProgressPage(findViewById(R.id.page_progress));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting here, not in onCreate, refreshes the balances after returning from the
        // recharge or withdrawal screens.
        requestAccount();
    }
}
