/*
 * Adds a mobile number to the signed-in user. The code button checks for an 11-character number,
 * sends the SMS request, disables itself and starts a SecurityCountdownThread for 60 seconds.
 * updateCountdown shows the remaining seconds and re-enables the button once the count is
 * negative. Submitting checks the number and a 4-character code before calling bindMobile. On
 * success the cached user gets the new number and is saved.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.base.BaseActivity;
import com.quanelio.bratenia.chengtounet.bean.User;

/**
 * 绑定手机页面，为用户信息补充手机
 */
public class SecurityBindingPhoneActivity extends BaseActivity implements View.OnClickListener {

    private EditText phoneEdit;
    private EditText validationCodeEdit;
    private TextView validationCodeButton;

    /**
     * Passed to sendBindSms and bindMobile; built in onCreate from SecurityBindingPhoneHandler.
     */
    Handler handler;

    /**
     * A time of 0 still shows as "0" plus the unit; only a negative value restores the label,
     * colour and clickability. For example, 60 shows as 60 followed by the seconds text.
     */
    void updateCountdown(int time) {
        if (time > -1) {
            validationCodeButton.setText(time + getString(R.string.ui_text_second));
        } else {
            validationCodeButton.setText(getString(R.string.ui_text_get_validation_code));
            validationCodeButton.setClickable(true);
            validationCodeButton.setTextColor(getResources().getColor(
                    R.color.main_color));
        }
    }

    /**
     * 倒计时展示
     */
    private void startCountdown(int seconds) {
        // Each call starts a new thread; the button is made unclickable before this so a second
        // countdown is not started from the button.
        new SecurityCountdownThread(this, seconds).start();
    }

    /**
     * 绑定成功
     */
    final void onBindSucceed(String msg) {
        Toast.makeText(this, getString(R.string.toast_text_phone_attestation_succeed), Toast.LENGTH_SHORT).show();
        User user = ApplicationContext.getInstance().getCurrentUser();
        // The number is read from the field when the success arrives, so the field's text at that
        // moment is what gets stored.
        user.setUsermobi(phoneEdit.getText().toString());
        ApplicationContext.getInstance().saveUser(user);
        onBackPressed();
    }

    /**
     * 绑定失败
     */
    final void onBindFailed(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 绑定页面组件
     */
    private void findViews() {
        ((TextView) findViewById(R.id.text_title)).setText(getString(R.string.ui_text_binding_phone_title));
        phoneEdit = (EditText) findViewById(R.id.editText_binding_phone_number);
        validationCodeEdit = (EditText) findViewById(R.id.editText_binding_phone_validation_code);
        validationCodeButton = (TextView) findViewById(R.id.button_binding_phone_get_validation_code);
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        findViewById(R.id.button_back).setOnClickListener(this);
        findViewById(R.id.button_binding_phone_submit).setOnClickListener(this);
        findViewById(R.id.button_binding_phone_get_validation_code).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                onBackPressed();
                break;
            case R.id.button_binding_phone_get_validation_code:
                // Only the character count is checked here, not the content.
                if (phoneEdit.getText().length() != 11)
                    Toast.makeText(this, getString(R.string.toast_text_empty_telephone_or_error), Toast.LENGTH_SHORT).show();
                else {
                    ApplicationContext.getInstance().getApiClient().sendBindSms(handler, phoneEdit.getText().toString());
                    // The button stays disabled until updateCountdown gets a negative time.
                    validationCodeButton.setClickable(false);
                    validationCodeButton.setTextColor(getResources().getColor(R.color.text_color_tips));
                    startCountdown(60);
                }
                break;
            case R.id.button_binding_phone_submit:
                if (phoneEdit.getText().length() != 11)
                    Toast.makeText(this, getString(R.string.toast_text_empty_telephone_or_error), Toast.LENGTH_SHORT).show();
                else if (validationCodeEdit.getText().length() != 4)
                    Toast.makeText(this, getString(R.string.toast_text__empty_validation_code_error), Toast.LENGTH_SHORT)
                            .show();
                else
                    ApplicationContext.getInstance().getApiClient().bindMobile(handler, ApplicationContext.getInstance().getCurrentUser().getUuid(), phoneEdit.getText().toString(), validationCodeEdit.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_binding_phone);
        handler = new SecurityBindingPhoneHandler(this);
        findViews();
        bindClickListeners();
    }

    /**
     * Set to true in onDestroy and left visible to the package.
     */
    boolean destroyed = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

}
