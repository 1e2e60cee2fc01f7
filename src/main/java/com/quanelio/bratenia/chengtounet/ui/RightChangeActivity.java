/*
 * Shows the details of one credit-transfer offer and lets the signed-in user pay for it with their
 * account balance. onCreate reads the offer id, project id and user from the intent, then requests
 * the offer details; onResume requests the user's balance. Both requests pass `handler`, and the
 * package-visible on* methods take the resulting JSON or messages. The offer fills the labels and
 * enables the buttons, and the balance is shown in its own area. Paying needs both `account` and
 * `projectCredit`. It then runs as a balance check, a trade-password dialog, a payByRecord request
 * and a success or failure callback that restores the pay button.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.base.BaseActivity;
import com.quanelio.bratenia.chengtounet.bean.Account;
import com.quanelio.bratenia.chengtounet.bean.ProjectCredit;
import com.quanelio.bratenia.chengtounet.bean.User;
import com.quanelio.bratenia.chengtounet.fragment.CitySelectListener;
import com.quanelio.bratenia.chengtounet.fragment.PayWordDialogFragment;
import com.quanelio.bratenia.chengtounet.format.GsonProvider;
import com.quanelio.bratenia.chengtounet.format.HtmlColorUtil;

/**
 * 用户债权转让页面
 */
public class RightChangeActivity extends BaseActivity implements View.OnClickListener, CitySelectListener {

    private TextView loanAmountText;// 原出借金额
    private TextView yearRateText;// 年利率
    private TextView residuePeriodsText;// 剩余期数
    private TextView carryOnCapitalText;// 待收本金
    private TextView carryOnIncomeText;// 待收收益
    private TextView continuedInterestText;// 待到期利息
    private TextView carriedOnTotalText;// 待收本息合计
    private TextView currentCarryOnText;// 债权转让价格
    private TextView expectIncomeText;// 债权转让盈利

    private TextView noUserText;// 未登录提示语
    private TextView accountBalanceText;// 余额
    private ProgressBar userAccountProgress;// 加载账户余额

    private PayWordDialogFragment payWordDialog;// 交易密码输入对话框
    private TextView payButton;
    private ProgressBar payProgress;// 交易加载进度动画

    private String rid;// 债权投资id
    private String projectId;// 项目id
    /**
     * Set by showAccount when the balance response arrives; checkBalanceAndPay does nothing while
     * it is still null.
     */
    private Account account;
    /**
     * Set by fillCreditDetails; its transfer price is compared with the balance and passed on to
     * the recharge screen.
     */
    private ProjectCredit projectCredit;
    /**
     * Taken from the intent or else from ApplicationContext; hideAccountBalance sets it to null,
     * and submitPayPassword writes the entered trade password onto it.
     */
    private User user;

    /**
     * Created in onCreate before the first request, because every API call here passes it.
     */
    private Handler handler;

    private TextView loanDesText;
    private TextView borrowCodeText;

    /**
     * 展示用户账户信息
     */
    private void showAccount(Account account) {
        // Kept so the balance check and the recharge intent can use it after the labels are
        // filled.
        this.account = account;
        userAccountProgress.setVisibility(View.INVISIBLE);
        noUserText.setVisibility(View.INVISIBLE);
        accountBalanceText.setVisibility(View.VISIBLE);
        accountBalanceText.setText(account.getB9FormattedNoUnit());
    }

    /**
     * 展示转让页面信息
     */
    private void showProjectCredit(ProjectCredit projectCredit) {
        // The loading view is hidden before the null check, so it goes away even when the parsed
        // offer is null.
        hideLoading();
        if (projectCredit != null) {
            fillCreditDetails(projectCredit);
            // Listeners are bound only once an offer has arrived, so the check button, the login
            // prompt and the details button do nothing before then; the back button is bound
            // earlier in initTitleBar.
            bindClickListeners();
        }
    }

    /**
     * 提交转让的处理
     */
    private void submitPayPassword(int id, String value) {
        // The trade password travels on the shared user object, which payByRecord receives.
        user.setPass(value);
        // 4099 is the id checkBalanceAndPay gives the dialog; 4100 sends the same request.
        switch (id) {
            case 4099:
                ApplicationContext.getInstance().getApiClient().payByRecord(handler, user, "0", rid);
                break;
            case 4100:
                ApplicationContext.getInstance().getApiClient().payByRecord(handler, user, "0", rid);
                break;
            default:
                break;
        }
    }

    /**
     * A null or empty body is ignored, so this path does not hide the loading view.
     */
    final void onCreditResult(String json) {
        if (!TextUtils.isEmpty(json)) {
            // The Type from RightChangeCreditToken tells Gson which class to build from the JSON.
            showProjectCredit(GsonProvider.getGson().fromJson(json, new RightChangeCreditToken(this).getType()));
        }
    }

    /**
     * As with the offer, a null or empty body leaves the balance area unchanged and its progress
     * still showing.
     */
    final void onAccountResult(String json) {
        if (!TextUtils.isEmpty(json))
            showAccount(GsonProvider.getGson().fromJson(json, new RightChangeAccountToken(this).getType()));
    }

    /**
     * The body is not read; the toast is shown and then the screen is left through onBackPressed.
     */
    final void onSubmitSucceed(String json) {
        hidePayProgress();
        Toast.makeText(this, getString(R.string.toast_text_submit_c_succeed), Toast.LENGTH_SHORT).show();
        onBackPressed();
    }

    /**
     * The pay button is restored before any message, so the user can try again; an empty message
     * shows no toast.
     */
    final void onSubmitFailed(String message) {
        hidePayProgress();
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 隐藏账户余额
     */
    final void hideAccountBalance() {
        // Drops the local user and calls clearUser on the application context, then shows the
        // login prompt where the balance was.
        user = null;
        ApplicationContext.getInstance().clearUser();
        noUserText.setVisibility(View.VISIBLE);
        noUserText.setText(HtmlColorUtil.toHtml(getString(R.string.ui_text_need_login)));
        userAccountProgress.setVisibility(View.INVISIBLE);
        accountBalanceText.setVisibility(View.INVISIBLE);
    }

    /**
     * 融合头部导航
     */
    private void initTitleBar() {
        ((TextView) findViewById(R.id.button_more)).setText(getString(R.string.ui_text_detail));
        ((TextView) findViewById(R.id.text_title)).setText(getString(R.string.ui_text_right_change_title));
        // Only the back button is wired here; the details button next to it is bound later in
        // bindClickListeners.
        findViewById(R.id.button_back).setOnClickListener(this);
    }

    /**
     * 按债权投资id请求数据
     */
    private void loadProjectCredit() {
        // Called from onCreate and again from the showLoading override, so showing the loading
        // view always re-requests the offer.
        ApplicationContext.getInstance().getApiClient().getProjectCInfo(handler, rid);
    }

    /**
     * 绑定页面图层数据
     */
    private void bindViews() {
        loanDesText = (TextView) findViewById(R.id.invest_project_details_title);
        borrowCodeText = (TextView) findViewById(R.id.textView_right_change_borrow_code);
        loanAmountText = (TextView) findViewById(R.id.textView_right_change_loan_amount);
        yearRateText = (TextView) findViewById(R.id.textView_right_change_year_rate);
        residuePeriodsText = (TextView) findViewById(R.id.textView_right_change_residue_periods);
        carryOnCapitalText = (TextView) findViewById(R.id.textView_right_change_carry_on_capital);
        carryOnIncomeText = (TextView) findViewById(R.id.textView_right_change_carry_on_income);
        continuedInterestText = (TextView) findViewById(R.id.textView_right_change_be_continued_interest);
        carriedOnTotalText = (TextView) findViewById(R.id.textView_right_change_carried_on_ought_to_total_amount);
        currentCarryOnText = (TextView) findViewById(R.id.textView_right_change_current_carry_on);
        expectIncomeText = (TextView) findViewById(R.id.textView_right_change_carried_on_expect_income);
        userAccountProgress = (ProgressBar) findViewById(R.id.progress_user_account);
        noUserText = (TextView) findViewById(R.id.textView_right_change_no_user);
        accountBalanceText = (TextView) findViewById(R.id.textView_right_change_account_balance);

        // The pay button and its progress bar swap visibility while a payment is pending.
        payButton = (TextView) findViewById(R.id.button_pay_cast_invest_or_change);
        payButton = (TextView) findViewById(R.id.button_pay_cast_invest_or_change);
        payProgress = (ProgressBar) findViewById(R.id.progressBar_button);
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        // The no-user text doubles as a login link; see the click handling in onClick.
        findViewById(R.id.button_right_change_check).setOnClickListener(this);
        findViewById(R.id.textView_right_change_no_user).setOnClickListener(this);
        findViewById(R.id.button_more).setOnClickListener(this);
    }

    /**
     * 检测用户余额并进行支付
     */
    private void checkBalanceAndPay() {
        // Does nothing until both the balance and the offer have arrived.
        if (account != null && projectCredit != null) {
            // Only a balance strictly below the transfer price asks to recharge. For example, a
            // balance of 100.00 against a price of 100.00 compares as 0 and goes to the password
            // dialog. Dialog id 1 is matched in onConfirm.
            if (account.getB9().compareTo(projectCredit.getCmoney()) < 0)
                showYesNoDialog(getString(R.string.account_need_rechange), "", 1);
            else {
                // This id comes back through onPayWordEntered into submitPayPassword.
                payWordDialog = PayWordDialogFragment.newInstance(4099);
                payWordDialog.setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Dialog_NoActionBar_MinWidth);
                payWordDialog.show(getSupportFragmentManager(), "payWordDialogFragment");
            }
        }
    }

    /**
     * 跳转至登录页面
     */
    private void gotoLogin() {
        Toast.makeText(this, getString(R.string.toast_text_login_frist), Toast.LENGTH_SHORT).show();
        // The screen stays open, so onResume re-reads the user and the balance on return from
        // login.
        openActivity(UserLoginActivity.class);
        overridePendingTransition(R.anim.activity_top_in, R.anim.activity_top_out);
    }

    /**
     * 开始提交数据动画
     */
    private void showPayProgress() {
        // Hiding the button while the request is pending keeps it from being tapped again.
        payButton.setVisibility(View.INVISIBLE);
        payProgress.setVisibility(View.VISIBLE);
    }

    /**
     * 关闭提交数据动画
     */
    private void hidePayProgress() {
        payButton.setVisibility(View.VISIBLE);
        payProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:// 回退上一页
                onBackPressed();
                break;
            case R.id.button_more:
                Intent intent = new Intent(this, ProjectDetailsActivityNoViewPager.class);
                intent.putExtra("pid", projectId);
                // The user may be null here if nobody is signed in.
                intent.putExtra("user", user);
                startActivityWithAnim(intent);
                break;
            case R.id.textView_right_change_no_user:
                gotoLogin();
                break;
            case R.id.button_right_change_check:// 检测数据并跳转页面
                // The current user is re-read so a login made after this screen opened is picked
                // up.
                if (user == null)
                    user = ApplicationContext.getInstance().getCurrentUser();
                if (user == null)
                    gotoLogin();
                else
                    checkBalanceAndPay();
                break;
            default:
                break;
        }
    }

    @Override
    protected void showLoading() {
        // Runs the base loading display, then re-requests the offer by `rid`.
        super.showLoading();
        loadProjectCredit();
    }

    @Override
    public void onPayWordCancel(int id) {
    }

    @Override
    public void onPayWordEntered(int id, String value) {
        // The dialog is dismissed only if it is not already hidden.
        if (!payWordDialog.isHidden())
            payWordDialog.dismiss();
        // The request is sent first and the progress is shown afterwards; the submit callbacks
        // swap them back.
        submitPayPassword(id, value);
        showPayProgress();
    }

    @Override
    public void onConfirm(String phone, int id) {
        // Id 1 comes only from the shortfall dialog in checkBalanceAndPay.
        switch (id) {
            case 1:
                Intent intent = new Intent(this, UserAccountRechargeNewActivity.class);
                // Passes the transfer price as formatted text and the account. uuid and uid are
                // read from ApplicationContext's current user, not from the `user` field.
                intent.putExtra("money", projectCredit.getCMoneyFormattedNoUnit());
                intent.putExtra("account", account);
                intent.putExtra("uuid", ApplicationContext.getInstance().getCurrentUser().getUuid());
                intent.putExtra("uid", ApplicationContext.getInstance().getCurrentUser().getUid());
                startActivityWithAnim(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_right_change);
        // `rid` picks the offer to load, and `pid` is forwarded to the project details screen.
        rid = getIntent().getStringExtra("rid");
        projectId = getIntent().getStringExtra("pid");
        // A user passed in the intent wins over the application's current user.
        user = (User) getIntent().getSerializableExtra("user");
        if (user == null)
            user = ApplicationContext.getInstance().getCurrentUser();
        handler = new RightChangeHandler(this);
        initTitleBar();
        bindViews();// 绑定全部页面数据
        bindProgressPage(findViewById(R.id.page_progress));
        loadProjectCredit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume follows onCreate and also runs on return from login or recharge, so the balance
        // is requested again each time.
        if (user == null)
            user = ApplicationContext.getInstance().getCurrentUser();
        if (user == null) {
            noUserText.setVisibility(View.VISIBLE);
            noUserText.setText(HtmlColorUtil.toHtml(getString(R.string.ui_text_need_login)));
            userAccountProgress.setVisibility(View.INVISIBLE);
            accountBalanceText.setVisibility(View.INVISIBLE);
        } else {
            noUserText.setVisibility(View.INVISIBLE);
            userAccountProgress.setVisibility(View.VISIBLE);
            accountBalanceText.setVisibility(View.INVISIBLE);
            // The progress bar stays visible until showAccount replaces it with the balance.
            ApplicationContext.getInstance().getApiClient().getMemAccount(handler, user.getUuid());// 获得用户账户信息
        }
    }

    /**
     * 整理页面数据并展示页面
     */
    private void fillCreditDetails(ProjectCredit credit) {
        this.projectCredit = credit;
        loanDesText.setText(credit.getLoanDes());
        // Concatenating with "" turns the id into text whatever its type.
        borrowCodeText.setText(credit.getRid() + "");// 借款编号
        carryOnCapitalText.setText(credit.getRMoneyFormatted());// 待收本金
        loanAmountText.setText(credit.getMoneyFormatted());// 原出借金额
        carryOnIncomeText.setText(credit.getZinterestFormatted());// 待收收益
        yearRateText.setText(credit.getRateFormattedPer());// 年利率
        continuedInterestText.setText(credit.getDinterestFormatted());// 待到期利息
        // The remaining period count is put into a format string resource.
        residuePeriodsText.setText(String.format(getString(R.string.ui_text_month_value), credit.getLimit()));// 剩余期数
        carriedOnTotalText.setText(credit.getAllamountFormattedNoUnit());// 待收本息合计
        expectIncomeText.setText(credit.getZinterestFormattedNoUnit());// 债权转让盈利
        currentCarryOnText.setText(credit.getCMoneyFormattedNoUnit());// 债权转让价格
        // The check button is shown only when statusZ is exactly 1; any other value hides it.
        if (credit.getStatusZ() != 1)
            findViewById(R.id.button_right_change_check).setVisibility(View.GONE);
        else
            findViewById(R.id.button_right_change_check).setVisibility(View.VISIBLE);
    }

}
