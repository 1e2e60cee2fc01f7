/*
 * Pays for a project with the account balance. payType 0 works with pid and payByWallet; payType 1
 * works with rid and payByRecord. Each resume requests the project through one handler, and the
 * reply fills the balance views; the first load hides the loading page and enables the sure
 * button. Tapping sure checks the amount against balance b1 plus red packet b2. It then opens a
 * password dialog coded by payType, or offers a recharge through dialog purpose 1. The entered
 * password sends the payment and swaps the button for a spinner until a success or failure
 * callback restores it.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.content.Intent;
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
import com.quanelio.bratenia.chengtounet.bean.ProjectT;
import com.quanelio.bratenia.chengtounet.bean.User;
import com.quanelio.bratenia.chengtounet.fragment.CitySelectListener;
import com.quanelio.bratenia.chengtounet.fragment.PayWordDialogFragment;
import com.quanelio.bratenia.chengtounet.format.GsonProvider;

import java.math.BigDecimal;

/**
 * @Description: 支付页面
 * @FileName: com.quanelio.bratenia.chengtounet.ui.PayCastActivity.java
 */
public class PayCastActivity extends BaseActivity implements View.OnClickListener, CitySelectListener {
    /**
     * pay button text view
     */
    private TextView investButton;
    /**
     * Shown in place of investButton while a payment is pending.
     */
    private ProgressBar buttonProgressBar;

    /**
     * value of pay type
     */
    private int payType = -1;

    /**
     * data from previous pages
     */
    private String pid;
    private String rid;
    /**
     * Its uuid keys the project request, and its pass field carries the password; it is set to
     * null on a login error.
     */
    private User user;

    /**
     * Null until the first parsed reply; submitPay does nothing while it is null.
     */
    private ProjectT project;

    /**
     * Kept so the password callbacks can dismiss the dialog they came from.
     */
    private PayWordDialogFragment payWordDialog;

    private Handler responseHandler;

    /**
     * views
     */
    private TextView titleView;
    private TextView residueView;
    private TextView accountBalanceView;
    private TextView redPacketBalanceView;
    private TextView incomeView;
    private EditText amountEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_cast);

        // Must be non-null, since requestProject reads user.getUuid().
        user = (User) getIntent().getSerializableExtra("user");
        pid = getIntent().getStringExtra("pid");
        rid = getIntent().getStringExtra("rid");

        responseHandler = new PayCastHandler(this);

        // If the extra is missing, payType stays -1.
        payType = getIntent().getIntExtra("type_pay_for_key", payType);

        bindViews();
        // Sets the title and button text for payType and binds the back button.
        initTitleBar();
        bindProgressPage(findViewById(R.id.page_progress));
    }

    private void bindViews() {
        buttonProgressBar = (ProgressBar) findViewById(R.id.progressBar_button);
        investButton = (TextView) findViewById(R.id.button_pay_cast_invest_or_change);
        residueView = (TextView) findViewById(R.id.textView_pay_cast_residue_invest);
        accountBalanceView = (TextView) findViewById(R.id.textView_pay_cast_account_balance);
        redPacketBalanceView = (TextView) findViewById(R.id.textView_pay_cast_red_packet_balance);
        incomeView = (TextView) findViewById(R.id.textView_pay_cast_income_in_3_month);
        amountEdit = (EditText) findViewById(R.id.editText_pay_cast_input_invest_amount);
    }

    private void bindSureButton() {
        findViewById(R.id.button_sure).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume requests fresh project data.
        requestProject();
    }

    private void setProject(ProjectT projectT) {
        showProject(projectT);

        // Only while loadingShown is false does a load hide the loading page and bind the sure
        // button; later loads just refresh the views.
        if (loadingShown == false) {
            loadingShown = true;
            hideLoading();
            bindSureButton();
        }
    }

    /**
     * bid selects the bid password codes; the only caller here, onClick, passes false.
     */
    private void submitPay(int payType, boolean bid) {
        if (project != null) {
            // a lone decimal point is no amount either
            if (amountEdit.getText().toString().replace(".", "").length() == 0) {
                // Dots are stripped first, so "." counts as empty.
                Toast.makeText(this, getString(R.string.toast_text_input_amount_null), Toast.LENGTH_SHORT).show();
            } else if (project.getB1().compareTo(BigDecimal.ZERO) != 0 && project.getB1().add(project.getB2()).compareTo(new BigDecimal(amountEdit.getText().toString()))
                    >= 0) {
                //pay password dialog type
                int passwordType = -1;
                // Reached when b1 is non-zero and b1 + b2 covers the amount. For example, with b1
                // = 100 and b2 = 20, "110" passes because 120 >= 110, while "130" falls to the
                // recharge dialog; b1 = 0 always does. payType 0 maps to 4097 or 4098 and payType
                // 1 to 4099 or 4100; any other value leaves -1.
                switch (payType) {
                    case 0:
                        passwordType = bid ? 4098 : 4097;
                        break;
                    case 1:
                        passwordType = bid ? 4100 : 4099;
                        break;
                }
                payWordDialog = PayWordDialogFragment.newInstance(passwordType);
                // Shows the dialog with no title and a minimum-width Holo dialog theme.
                payWordDialog.setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Dialog_NoActionBar_MinWidth);
                payWordDialog.show(getSupportFragmentManager(), "payWordDialogFragment");
            } else {
                // Purpose 1 is handled in onConfirm.
                showYesNoDialog(getString(R.string.account_need_rechange), "", 1);
            }
        }
    }

    /**
     * passwordType is the dialog code chosen in submitPay; the bid codes 4098 and 4100 send an
     * amount of "0".
     */
    private void payWithPassword(int passwordType, String password) {
        // The password travels on the user object, so it is set before either request is built.
        user.setPass(password);
        switch (passwordType) {
            case 4097:
                // 4097 pays the typed amount against pid; 4099 pays against rid.
                ApplicationContext.getInstance().getApiClient().payByWallet(responseHandler, user, amountEdit.getText().toString(), pid);
                break;
            case 4098:
                ApplicationContext.getInstance().getApiClient().payByWallet(responseHandler, user, "0", pid);
                break;
            case 4099:
                ApplicationContext.getInstance().getApiClient().payByRecord(responseHandler, user, amountEdit.getText().toString(), rid);
                break;
            case 4100:
                ApplicationContext.getInstance().getApiClient().payByRecord(responseHandler, user, "0", rid);
                break;
        }
    }

    private void showProject(ProjectT projectT) {
        //bind values to views
        residueView.setText(projectT.getTmoneyFormatted());
        accountBalanceView.setText(projectT.getB1Formatted());
        redPacketBalanceView.setText(projectT.getB2Formatted());
        incomeView.setText(projectT.getB3Formatted());
    }

    private void onProjectLoaded(ProjectT projectT) {
        if (projectT != null) {
            setProject(projectT);
        }
    }

    final void onProjectResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            // The field is assigned even if parsing yields null; onProjectLoaded then skips the
            // null.
            project = GsonProvider.getGson().fromJson(response, new ProjectTypeToken(this).getType());
            onProjectLoaded(project);
        }
    }

    /**
     * clears the cached user and redirects to login
     *
     * @param response
     */
    final void onLoginError(String response) {
        // remove user cache
        user = null;
        // Both the local user and the application's cached user are cleared before the toast, the
        // error display and the move to login.
        ApplicationContext.getInstance().clearUser();

        Toast.makeText(this, response, Toast.LENGTH_SHORT).show();

        showError(response);

        //redirect to login
        goToLogin();
    }

    final void onInvestSuccess(String response) {
        // The button is restored before the page leaves.
        hideButtonProgress();
        //invest succeeded
        Toast.makeText(this, getString(R.string.toast_text_submit_t_succeed), Toast.LENGTH_SHORT).show();
        //go back to last page
        onBackPressed();
    }

    final void onChangeSuccess(String response) {
        hideButtonProgress();
        //change succeeded
        Toast.makeText(this, getString(R.string.toast_text_submit_c_succeed), Toast.LENGTH_SHORT).show();
        //go back to last page
        onBackPressed();
    }

    final void onPayFailure(String response) {
        // The button is restored so the user can try again.
        hideButtonProgress();
        Toast.makeText(this, response, Toast.LENGTH_SHORT).show();
    }

    /**
     * for payType: change the title and the button text
     */
    private void initTitleBar() {
        titleView = (TextView) findViewById(R.id.text_title);
        // Any other payType keeps the layout's default title and button text.
        switch (payType) {
            case 0:
                titleView.setText(getString(R.string.ui_text_pay_cast_title_invest));
                TextView investView = (TextView) findViewById(R.id.button_pay_cast_invest_or_change);
                investView.setText(getString(R.string.ui_text_invest_now));
                break;
            case 1:
                titleView.setText(getString(R.string.ui_text_pay_cast_title_change));
                TextView changeView = (TextView) findViewById(R.id.button_pay_cast_invest_or_change);
                changeView.setText(getString(R.string.ui_text_change));
                break;
        }

        findViewById(R.id.button_back).setOnClickListener(this);
    }

    private void requestProject() {
        // The id sent depends on payType: pid for 0 and rid for 1.
        switch (payType) {
            case 0:
                ApplicationContext.getInstance().getApiClient().getMemProject(responseHandler, user.getUuid(), pid);
                break;
            case 1:
                ApplicationContext.getInstance().getApiClient().getMemProject(responseHandler, user.getUuid(), rid);
                break;
        }
    }

    private void goToLogin() {
        // Finishing keeps Back from returning to this page after login.
        openActivity(UserLoginActivity.class);
        finish();
    }

    private void showButtonProgress() {
        investButton.setVisibility(View.INVISIBLE);
        buttonProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideButtonProgress() {
        investButton.setVisibility(View.VISIBLE);
        buttonProgressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPayWordCancel(int index) {
        //remove pay password dialog
        if (!payWordDialog.isHidden()) {
            payWordDialog.dismiss();
        }
    }

    /**
     * pay with the entered password
     *
     * @param passwordType
     * @param password
     */
    @Override
    public void onPayWordEntered(int passwordType, String password) {
        //remove pay password dialog
        if (!payWordDialog.isHidden()) {
            payWordDialog.dismiss();
        }

        //submit to server
        payWithPassword(passwordType, password);

        //make button invisible and progress bar visible
        showButtonProgress();
    }

    @Override
    public void onConfirm(String phone, int telephonePurpose) {
        // Purpose 1 opens the recharge page with the typed amount and balance b1. project is
        // non-null here, because submitPay only opens this dialog after checking it.
        switch (telephonePurpose) {
            case 1:
                //go to recharge page
                Intent intent = new Intent(this, UserAccountRechargeNewActivity.class);
                intent.putExtra("money", amountEdit.getText().toString());
                intent.putExtra("balance", project.getB1FormattedNoUnit());
                intent.putExtra("uuid", ApplicationContext.getInstance().getCurrentUser().getUuid());
                intent.putExtra("uid", ApplicationContext.getInstance().getCurrentUser().getUid());
                startActivityWithAnim(intent);
                break;
        }
    }

    @Override
    protected void showLoading() {
        // Each time the loading page is shown, the project is requested again.
        super.showLoading();
        requestProject();
    }

    @Override
    public void onClick(View view) {
        // button_sure is bound only after the first project load.
        switch (view.getId()) {
            case R.id.button_back:
                onBackPressed();
                break;
            case R.id.button_sure:
                submitPay(payType, false);
                break;
        }

    }

}
