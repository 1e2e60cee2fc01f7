/*
 * Shows the account security status: the real-name, phone, login, pay and gesture password rows
 * and an overall level. Each onResume reloads the current user and requests the safe status; the
 * JSON reply goes through onSafeStatusJson to onSafeStatusLoaded, which updates the icons and
 * texts. The row click listeners are bound only after a reply arrives, so the hasRealName,
 * hasPhone and hasPayPassword flags are filled before any tap can read them. The pay password row
 * goes through a confirmation dialog, and onPasswordConfirmed then opens the set or modify screen.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.base.BaseActivity;
import com.quanelio.bratenia.chengtounet.bean.SafeStatus;
import com.quanelio.bratenia.chengtounet.bean.User;
import com.quanelio.bratenia.chengtounet.format.GsonProvider;
import com.quanelio.bratenia.chengtounet.format.PrivacyMask;
import com.quanelio.bratenia.chengtounet.fragment.PassWordResureDialogFragment;
import com.quanelio.bratenia.chengtounet.fragment.WayListener;

public class UserAccountSecureCenter extends BaseActivity
        implements View.OnClickListener,
        WayListener {
    private User user;
    private PassWordResureDialogFragment passWordDialog;
    private Handler handler;
    private TextView securityLevelText;
    private TextView realNameText;
    private TextView realIdText;
    private TextView phoneText;

    //安全状态标识
    private boolean hasPayPassword = false;
    private boolean hasRealName = false;
    private boolean hasPhone = false;


    private ImageView nameStatusIcon;
    private ImageView phoneStatusIcon;
    private ImageView loginPwdStatusIcon;
    private ImageView payPwdStatusIcon;
    private TextView payPwdText;
    private ImageView gesturePwdStatusIcon;
    private TextView gesturePwdText;

    /**
     * loadingShown is cleared in onResume, so the first reply after each resume hides the progress
     * page and binds clicks; later replies only refresh the views.
     */
    private void onSafeStatusLoaded(SafeStatus safeStatus) {
        updateSecureViews(safeStatus);
        if (!loadingShown) {
            loadingShown = true;
            hideLoading();
            bindClicks();
        }
    }

    private void showPayPasswordDialog(int use) {
        // The use code is passed into the dialog; onPasswordConfirmed switches on the same values.
        passWordDialog = PassWordResureDialogFragment.newInstance(use);
        passWordDialog.setStyle(
                DialogFragment.STYLE_NO_TITLE,
                android.R.style.Theme_Holo_Dialog_NoActionBar_MinWidth
        );
        passWordDialog.show(getSupportFragmentManager(), "PassWordResureDialogFragment");
    }

    private void updateSecureViews(SafeStatus safeStatus) {

        // Each status field is compared with 1: 1 paints the icon in the main color with a bound
        // or modify text, and any other value uses the dimmed color.
        securityLevelText.setText(safeStatus.getSafe_levelString());

        if (safeStatus.getId_bind() == 1) {
            hasRealName = true;

            nameStatusIcon.setColorFilter(getResources().getColor(R.color.main_color));
            // The shown name and phone come from user, which onResume reloads, and are masked
            // before display.
            realNameText.setText(String.format(getString(R.string.ui_text_attestation_with_name), PrivacyMask.maskName(user.getRealName())));
        } else {
            nameStatusIcon.setColorFilter(getResources().getColor(R.color.white_aa));
            realNameText.setText(R.string.ui_text_attestation_less);
        }
        if (safeStatus.getMobi_bind() == 1) {
            hasPhone = true;
            phoneStatusIcon.setColorFilter(getResources().getColor(R.color.main_color));
            phoneText.setText(String.format(getString(R.string.ui_text_bound_with_name), PrivacyMask.maskPhone(user.getUsermobi())));

        } else {
            phoneStatusIcon.setColorFilter(getResources().getColor(R.color.white_aa));
            phoneText.setText(R.string.ui_text_unbound);
        }
        // login pass
        loginPwdStatusIcon.setColorFilter(getResources().getColor(R.color.main_color));
        if (safeStatus.getPay_pass() == 1) {
            hasPayPassword = true;
            payPwdStatusIcon.setColorFilter(getResources().getColor(R.color.main_color));
            payPwdText.setText(getString(R.string.ui_text_modifi));
        } else {
            // Reset on every reply because it decides which pay password screen onPasswordConfirmed
            // opens.
            hasPayPassword = false;
            payPwdStatusIcon.setColorFilter(getResources().getColor(R.color.white_aa));
            payPwdText.setText(getString(R.string.ui_text_setting));
        }
        // Gesture state comes from the session cache, not from the server reply; any value other
        // than the empty string counts as set.
        String gesturePassword = ApplicationContext.getInstance().getSessionCache().getGestureWord();
        if (!"".equals(gesturePassword)) {
            gesturePwdStatusIcon.setColorFilter(getResources().getColor(R.color.main_color));
            gesturePwdText.setText(getString(R.string.ui_text_modifi));

        } else {
            gesturePwdStatusIcon.setColorFilter(getResources().getColor(R.color.white_aa));
            gesturePwdText.setText(getString(R.string.ui_text_setting));
        }
    }

    final void onSafeStatusJson(String bodyString) {
        // An empty or null body is ignored, which leaves the progress page shown and the rows
        // without listeners.
        if (!TextUtils.isEmpty(bodyString)) {
            SafeStatus safeStatus = GsonProvider.getGson().fromJson(bodyString, new SafeStatusTypeToken(this).getType());
            onSafeStatusLoaded(safeStatus);
        }
    }

    private void initTitleBar() {
        findViewById(R.id.button_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.text_title)).setText(getString(R.string.ui_text_user_account_secure_center_title));
    }

    private void requestSafeStatus() {
        // Uses user's uuid, so user must be set before the call; onResume sets it before
        // requesting.
        ApplicationContext.getInstance().getApiClient().getSafeStatus(
                handler,
                user.getUuid()
        );
    }

    private void bindViews() {

        securityLevelText = (TextView) findViewById(R.id.textView_user_account_secure_rate);
        realNameText = (TextView) findViewById(R.id.textView_user_account_secure_reality_name);
        realIdText = (TextView) findViewById(R.id.textView_user_account_secure_reality_id);
        phoneText = (TextView) findViewById(R.id.textView_user_account_secure_phone);

        //status icon
        nameStatusIcon = (ImageView) findViewById(R.id.imageView_secure_name_status);
        phoneStatusIcon = (ImageView) findViewById(R.id.imageView_secure_phone_status);
        loginPwdStatusIcon = (ImageView) findViewById(R.id.imageView_secure_login_password_status);
        payPwdStatusIcon = (ImageView) findViewById(R.id.imageView_secure_pay_password_status);
        payPwdText = (TextView) findViewById(R.id.textView_user_account_secure_pay_word_setting_or_modifi);
        gesturePwdStatusIcon = (ImageView) findViewById(R.id.imageView_secure_gesture_password_status);
        gesturePwdText = (TextView) findViewById(R.id.textView_user_account_secure_gesture_password_setting_or_modifi);


        // The gesture password row is forced visible whatever the layout default is.
        findViewById(R.id.layout_user_account_secure_gesture_password).setVisibility(View.VISIBLE);

    }

    private void bindClicks() {
        findViewById(R.id.layout_user_account_secure_name).setOnClickListener(this);
        findViewById(R.id.layout_user_account_secure_phone).setOnClickListener(this);
        findViewById(R.id.layout_user_account_secure_login_password).setOnClickListener(this);
        findViewById(R.id.layout_user_account_secure_pay_password).setOnClickListener(this);

        findViewById(R.id.button_take_telephone).setOnClickListener(this);
        findViewById(R.id.layout_user_account_secure_gesture_password).setOnClickListener(this);
    }


    @Override
    public void onPasswordConfirmed(int way) {
        // Dismisses the dialog before opening the next screen, so the dialog is not left over the
        // result.
        if (!passWordDialog.isHidden()) {

            passWordDialog.dismiss();
        }
        switch (way) {
            // This is the code onClick passes for the pay password row; hasPayPassword decides
            // between the modify and set screens.
            case 4101:

                if (hasPayPassword) {
                    openActivity(SecurityModifiPayWordActivity.class);
                } else {

                    openActivity(SecuritySettingPayWordActivity.class);
                }
                break;
            // Opens the gesture password screen.
            case 4102:
                openActivity(SecuritySettingGestureWordActivity.class);
                break;
        }
    }

    @Override
    protected void showLoading() {
        super.showLoading();
        // Every showLoading call also sends a fresh status request.
        requestSafeStatus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                onBackPressed();
                break;
            case R.id.layout_user_account_secure_name:
                // Rows that are already verified do nothing when tapped.
                if (!hasRealName) {
                    Intent intent = new Intent(this, SecurityRealNameAuthActivity.class);
                    intent.putExtra("user", user);
                    startActivityWithAnim(intent);
                }
                break;
            case R.id.layout_user_account_secure_phone:
                if (!hasPhone) {
                    openActivity(SecurityBindingPhoneActivity.class);
                }
                break;
            case R.id.layout_user_account_secure_login_password:
                openActivity(SecurityChangePassWordActivity.class);
                break;
            case R.id.layout_user_account_secure_pay_password:
                showPayPasswordDialog(4101);
                break;
            // The gesture row opens its screen directly, without the password dialog.
            case R.id.layout_user_account_secure_gesture_password:

                openActivity(SecuritySettingGestureWordActivity.class);
                break;
            case R.id.button_take_telephone:
                callHotline();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_account_secure_center);
        user = (User) getIntent().getSerializableExtra("user");
        // Status replies are posted through this handler to this activity.
        handler = new SecureCenterHandler(this);
        initTitleBar();
        bindViews();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Cleared so that the next status reply runs the first-reply branch in onSafeStatusLoaded
        // again.
        loadingShown = false;
        // The screens opened from here store their changes on the current user.
        user = ApplicationContext.getInstance().getCurrentUser();
        // The progress page is bound before the request, so the reply can hide it.
        bindProgressPage(findViewById(R.id.page_progress));

        requestSafeStatus();

    }

}
