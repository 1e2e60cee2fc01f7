/*
 * Runs the registration form: it collects phone, password, SMS code and an optional recommend
 * code, and sends them to the API client's register call. Requesting an SMS code disables its
 * button and starts a 60-second countdown thread. The thread reports back through updateCountdown,
 * which shows the seconds and restores the button when the count goes below zero. A QR scan,
 * started with a request code and read in onActivityResult, can fill the recommend code field.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.base.BaseActivity;
import com.quanelio.bratenia.chengtounet.bean.User;
import com.quanelio.bratenia.chengtounet.format.GsonProvider;
import com.quanelio.bratenia.chengtounet.zxing.CaptureActivity;

public class UserRegisterActivity extends BaseActivity implements View.OnClickListener {
    private TextView getCodeButton;
    private EditText passwordInput;
    private EditText phoneInput;
    private EditText recommendInput;
    private EditText codeInput;
    private TextView registerButtonText;
    private ProgressBar progressBar;
    private View registerButton;
    /**
     * Package-visible; API replies for the SMS and register calls are delivered through it.
     */
    Handler handler;
    private User newUser = new User();
    /**
     * Package-visible so the countdown thread can read it; setting it stops the countdown.
     */
    boolean countdownStopped = false;

    private void startCountdown(int seconds) {
        // A new thread is started on each request; the get-code button stays unclickable until the
        // count runs out.
        new RegisterCountdownThread(this, seconds).start();
    }

    void updateCountdown(int seconds) {
        // Zero still shows "0" plus the seconds text; only -1 or below ends the countdown and
        // restores the button's click, label and color.
        if (seconds > -1) {
            getCodeButton.setText(seconds + getString(R.string.ui_text_second));
        } else {
            getCodeButton.setClickable(true);
            getCodeButton.setText(getString(R.string.ui_text_get_validation_code));
            getCodeButton.setTextColor(getResources().getColor(R.color.main_color));
        }
    }


    final void onRegisterFailed(String result) {
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        hideRegisterProgress();
    }

    private void handleScanResult(String result) {
        GsonProvider.logMessage("demo", "qRcode--------> " + result);

        // Only scanned text containing the expected registration address is used; anything else
        // leaves the field unchanged.
        if (!TextUtils.isEmpty(result) && result.contains("http://www.lending.example/Account/MobileReg.aspx?uid=")) {
            // keep a trailing empty part so an empty uid is caught below
            String[] values = result.split("uid=", -1);
            // The part after the first "uid="; for a scan ending in "uid=ab12" this is "ab12".
            String recommendCode = values[1];
            if (!TextUtils.isEmpty(recommendCode)) {
                recommendInput.setText(recommendCode);
            }
        }
    }

    private void findViews() {
        ((TextView) findViewById(R.id.text_title)).setText(R.string.ui_text_mine_register_title);
        registerButton = findViewById(R.id.button_mine_register);
        passwordInput = (EditText) findViewById(R.id.editText_mine_register_password);
        phoneInput = (EditText) findViewById(R.id.editText_mine_register_telephone);
        recommendInput = (EditText) findViewById(R.id.editText_mine_register_recom);
        codeInput = (EditText) findViewById(R.id.editText_mine_register_validation_code);
        getCodeButton = (TextView) findViewById(R.id.button_mine_register_get_validation_code);
        registerButtonText = (TextView) findViewById(R.id.textView_sure);
        registerButtonText.setText(R.string.ui_text_register);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

    }

    private void bindListeners() {
        getCodeButton.setOnClickListener(this);
        findViewById(R.id.button_mine_register_tips).setOnClickListener(this);
        registerButton.setOnClickListener(this);
        findViewById(R.id.button_take_telephone).setOnClickListener(this);
        findViewById(R.id.button_back).setOnClickListener(this);
        findViewById(R.id.zxing_scan).setOnClickListener(this);
    }


    private void showRegisterProgress() {
        registerButtonText.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        registerButton.setClickable(false);
    }

    private void hideRegisterProgress() {
        registerButtonText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        registerButton.setClickable(true);
    }

    final void onRegisterSuccess() {
        Toast.makeText(this, getString(R.string.toast_text_register_succeed), Toast.LENGTH_SHORT).show();
        hideRegisterProgress();
        onBackPressed();
    }

    private void submitRegister() {
        // Checks run in order (password at least 6 characters, phone exactly 11, code exactly 4),
        // and only the first failing check shows a toast.
        if (passwordInput.getText().toString().length() < 6) {
            Toast.makeText(this, getString(R.string.toast_text_pass_error), Toast.LENGTH_SHORT).show();
        } else if (phoneInput.getText().toString().length() != 11) {
            Toast.makeText(this, getString(R.string.toast_text_register_error_telephone), Toast.LENGTH_SHORT).show();
        } else if (codeInput.getText().toString().length() != 4) {
            Toast.makeText(this, getString(R.string.toast_text_register_error_validation_code), Toast.LENGTH_SHORT).show();
        } else {
            // Blocks the button before sending; hideRegisterProgress re-enables it on either result.
            showRegisterProgress();
            newUser.setPass(passwordInput.getText().toString());
            newUser.setMobi(phoneInput.getText().toString());
            newUser.setCode(codeInput.getText().toString());
            // The recommend code may be empty; it is sent as typed.
            newUser.setTjm(recommendInput.getText().toString());
            ApplicationContext.getInstance().getApiClient().register(handler, newUser);
        }
    }

    @Override
    protected void onActivityResult(
            int requestCode, int resultCode, Intent data
    ) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Matches the request code used to start the scanner in onClick.
                case 43775:
                    // The scanner returns its text under the "QRcode" extra.
                    handleScanResult(data.getStringExtra("QRcode"));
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

            case R.id.button_mine_register_get_validation_code:
                String phoneString = phoneInput.getText().toString();
                // Only a phone length of 11 is checked before an SMS is sent.
                if (phoneString.length() != 11) {
                    Toast.makeText(this, getString(R.string.toast_text_register_error_telephone), Toast.LENGTH_SHORT).show();
                } else {
                    getCodeButton.setClickable(false);
                    getCodeButton.setTextColor(getResources().getColor(R.color.text_color_tips));
                    // The countdown starts before the SMS request is sent, whatever the reply will
                    // be.
                    startCountdown(60);
                    ApplicationContext.getInstance().getApiClient().sendRegSms(handler, phoneString);
                }
                break;

            case R.id.zxing_scan:
                Intent intent = new Intent(this, CaptureActivity.class);
                startActivityForResult(intent, 43775);
                break;
            case R.id.button_mine_register_tips:
                // Opens the user agreement in a web view with its title.
                openWebView(getString(R.string.ui_text_user_protocol_title), "http://newapi.lending.example/v1/show.aspx?act=zcxy");
                break;
            case R.id.button_mine_register:
                submitRegister();
                break;
            case R.id.button_take_telephone:
                callHotline();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register);

        // The handler is created before the listeners are bound, so any request a click starts has
        // a handler for its reply.
        handler = new UserRegisterHandler(this);

        findViews();
        bindListeners();

    }
}
