/*
 * Shows the withdrawal screen for one account and sends withdrawal requests to the API client.
 * onCreate takes the account UUID and Account from the intent and finds the views, then loadData
 * asks for the bound bank list and for the fee figures of a zero amount. The replies come back
 * through a UserAccountDepositHandler built around this activity. The first bank reply selects the
 * first bank, hides the loading page and only then binds the deposit, hotline and bank-picker
 * listeners. A successful withdrawal calls showLoading, which this class overrides to fetch both
 * data sets again.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.base.BaseActivity;
import com.quanelio.bratenia.chengtounet.bean.Account;
import com.quanelio.bratenia.chengtounet.bean.Bank;
import com.quanelio.bratenia.chengtounet.bean.CalcData;
import com.quanelio.bratenia.chengtounet.bean.HttpBaseDataArray;
import com.quanelio.bratenia.chengtounet.format.GsonProvider;
import com.quanelio.bratenia.chengtounet.fragment.PickBankCallback;
import com.quanelio.bratenia.chengtounet.fragment.PickBankDialogFragment;

import java.math.BigDecimal;
import java.util.List;

public class UserAccountDepositNew extends BaseActivity implements View.OnClickListener, PickBankCallback {

    private TextView bankCardText, bankTypeText, canDepositText, serviceCostText, serviceFreeText, castTipsText, submitText;
    private EditText amountEdit;
    private View depositButton;
    private ProgressBar progressBar;
    private boolean bankLoaded = false;
    private String accountUuid;
    /**
     * The full list from the last bank reply; the picker dialog gets it through requestBanks.
     */
    private List<Bank> bankList;
    /**
     * The bank that a withdrawal is sent to; it is set by the first bank reply and changed by
     * picks from the dialog.
     */
    private Bank selectedBank;
    private Account account;
    private PickBankDialogFragment bankDialog;
    CalcData calcData;

    private Handler handler;

    /**
     * A null calc leaves the fields and calcData as they were.
     */
    private void showCalcData(CalcData calc) {
        if (calc != null) {
            this.calcData = calc;
            castTipsText.setText(calc.getHandlingCharge() + "");
            canDepositText.setText(calc.getBalance() + "");
            serviceCostText.setText(calc.getFees() + "");
            serviceFreeText.setText(calc.getUnfees() + "");
            // The fees for a zero amount are written to castTipsText after the handling charge, so
            // they are the value left on screen.
            showHandlingCharge(calc.calcFees(new BigDecimal("0")));
        }
    }

    private void onBankLoaded(Bank bank) {
        showBank(bank);
        // Only the first bank reply hides the loading page and binds listeners; later replies only
        // update the shown bank.
        if (!loadingShown) {
            loadingShown = true;
            hideLoading();
            bindListeners();
        }
    }

    private void showBank(Bank bank) {
        this.selectedBank = bank;
        bankCardText.setText(bank.getBankNumFormatString());
        bankTypeText.setText(bank.getBankTypeString());
    }

    final void showHandlingCharge(String value) {
        castTipsText.setText(value);
    }

    final void onBankListLoaded(String body) {
        if (!TextUtils.isEmpty(body)) {
            // The body is read as a data array of Bank objects, using the type from
            // UserAccountDepositBankToken.
            HttpBaseDataArray<Bank> banks = GsonProvider.getGson().fromJson(body, new UserAccountDepositBankToken(this).getType());
            this.bankList = banks.getData_list();
            // The first bank in the reply becomes the selected one, which is what keeps
            // selectedBank set by the time the deposit button can be tapped.
            onBankLoaded(banks.getData_list().get(0));
        }
    }

    final void onNoBoundBank(String msg) {
        Toast.makeText(this, getString(R.string.toast_text_no_bound_bank), Toast.LENGTH_LONG).show();
        showError(msg);
        onBackPressed();
    }

    /**
     * An empty body is skipped; otherwise the JSON becomes a CalcData and is shown.
     */
    final void onCalcDataLoaded(String body) {
        if (!TextUtils.isEmpty(body)) {
            CalcData calcData = GsonProvider.getGson().fromJson(body, new UserAccountDepositCalcToken(this).getType());
            showCalcData(calcData);
        }
    }

    /**
     * The button is made usable again before showLoading, and showLoading then loads the bank list
     * and fees again.
     */
    final void onDepositSucceed(String msg) {
        Toast.makeText(this, getString(R.string.toast_text_deposit_succeed), Toast.LENGTH_LONG).show();
        submitText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        depositButton.setClickable(true);
        showLoading();
        amountEdit.setText("");
    }

    /**
     * A failure only restores the button, so the entered amount stays in the field for a retry.
     */
    final void onDepositFailed(String desc) {
        Toast.makeText(this, desc, Toast.LENGTH_LONG).show();
        submitText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        depositButton.setClickable(true);
    }

    private void initTitleBar() {
        ((TextView) findViewById(R.id.text_title)).setText(getString(R.string.ui_text_user_account_deposit_title));
        findViewById(R.id.button_back).setOnClickListener(this);
    }

    private void loadData() {
        ApplicationContext.getInstance().getApiClient().getBankList(handler, accountUuid);
        // The amount "0" asks for the fee figures before the user has typed anything.
        ApplicationContext.getInstance().getApiClient().getWithdrawalCalc(handler, accountUuid, "0");
    }

    private void initViews() {
        if (account != null) {
            ((TextView) findViewById(R.id.textView_user_account_balance)).setText(account.getB8Formatted());
        }
        submitText = (TextView) findViewById(R.id.textView_sure);
        submitText.setText(R.string.ui_text_user_account_deposit_title);
        depositButton = findViewById(R.id.button_user_account_deposit);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        amountEdit = (EditText) findViewById(R.id.editText_user_account_deposit_amount);
        bankCardText = (TextView) findViewById(R.id.textView_user_account_deposit_bank_card);
        bankTypeText = (TextView) findViewById(R.id.textView_user_account_deposit_bank_name);
        canDepositText = (TextView) findViewById(R.id.editText_user_account_deposit_can_deposit);
        serviceCostText = (TextView) findViewById(R.id.editText_user_account_deposit_service_cast);
        serviceFreeText = (TextView) findViewById(R.id.editText_user_account_deposit_service_free);
        castTipsText = (TextView) findViewById(R.id.editText_user_account_deposit_cast_tips);
    }

    private void bindListeners() {
        depositButton.setOnClickListener(this);
        findViewById(R.id.button_take_telephone).setOnClickListener(this);
        findViewById(R.id.layout_user_account_bounded_bank).setOnClickListener(this);
        // The amount watcher is attached only after the first bank reply, along with the other
        // listeners.
        amountEdit.addTextChangedListener(new DepositAmountWatcher(this));
    }

    private void showBankPicker() {
        bankDialog = PickBankDialogFragment.newInstance();
        bankDialog.setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Dialog_NoActionBar_MinWidth);
        bankDialog.show(getSupportFragmentManager(), "PickBankDialogFragment");
    }

    @Override
    public void requestBanks() {
        // The bank list is handed over only while the dialog still exists and is not hidden.
        if (bankDialog != null && !bankDialog.isHidden()) {
            bankDialog.setBanks(this.bankList);
        }
    }

    @Override
    public void onBankPicked(Bank bank) {
        showBank(bank);
    }

    @Override
    protected void showLoading() {
        // Each call shows the loading state and starts both requests again.
        super.showLoading();
        loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                onBackPressed();
                break;
            case R.id.layout_user_account_bounded_bank:
                // The picker opens only when there are at least two banks; with one there is
                // nothing to choose.
                if (bankList != null && bankList.size() > 1) {
                    showBankPicker();
                }
                break;
            case R.id.button_take_telephone:
                callHotline();
                break;
            case R.id.button_user_account_deposit:
                // An empty amount is rejected here; any other text is sent as it is.
                if (amountEdit.getText().length() == 0) {
                    Toast.makeText(this, getString(R.string.toast_text_deposit_null), Toast.LENGTH_SHORT).show();
                } else {
                    // The button stays disabled and shows a spinner until the success or failure
                    // callback restores it, so a second tap cannot send another request.
                    submitText.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    depositButton.setClickable(false);
                    ApplicationContext.getInstance().getApiClient().withdraw(
                            handler,
                            accountUuid,
                            selectedBank.getId(),
                            amountEdit.getText().toString());
                }
                break;
        }
    }

    /**
     * Views must be found before initTitleBar and bindProgressPage. loadData then starts the
     * first fetch directly, without going through showLoading.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_account_deposit_2);
        accountUuid = getIntent().getStringExtra("uuid");
        account = (Account) getIntent().getSerializableExtra("account");
        handler = new UserAccountDepositHandler(this);
        initViews();
        initTitleBar();
        bindProgressPage(findViewById(R.id.page_progress));
        loadData();
    }
}
