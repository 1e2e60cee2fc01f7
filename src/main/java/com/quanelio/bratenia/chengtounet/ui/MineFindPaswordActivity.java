/*
 * Resets a forgotten password in two steps. The get-code button checks for an 11-character phone
 * number, starts a 60-second countdown thread and asks the API to send an SMS code. The submit
 * button checks every field in turn before sending the phone, code and both passwords to
 * findPassword. The handler created in onCreate is passed to both API requests. onModifySucceed
 * leaves the page with a success toast, and onModifyFailed shows a toast and restores the submit
 * button. The countdown thread reports through updateCountdown, which re-enables the get-code
 * button when it receives a negative value.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.base.BaseActivity;
import com.quanelio.bratenia.chengtounet.bean.User;

/**
 * 找回密码
 */
public class MineFindPaswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Package-private and created in onCreate, before any click can send a request; both API calls
     * receive it.
     */
    Handler handler;
    /**
     * countdownStopped starts false.
     */
    boolean countdownStopped = false;
    private TextView submitText;
    private ProgressBar progressBar;
    private View submitButton;
    private EditText telephoneInput, validationCodeInput;
    private EditText passwordInput, repeatPasswordInput;
    private TextView getCodeButton;


    /**
     * Each call starts a new FindPasswordCountdownThread. The get-code button is made unclickable
     * before this, so it cannot start a second countdown while one is running.
     */
    private void startCountdown(int seconds) {
        new FindPasswordCountdownThread(this, seconds).start();
    }

    //called by thread.
    void updateCountdown(int remaining) {
        // Any value of 0 or more is shown as that number followed by the seconds text, so 45 shows
        // 45 and the seconds string. A negative value ends the countdown: the button becomes
        // clickable again with its normal label and the main colour.
        if (remaining > -1) {
            getCodeButton.setText(remaining + getString(R.string.ui_text_second));
        } else {
            getCodeButton.setClickable(true);
            getCodeButton.setText(getString(R.string.ui_text_get_validation_code));
            getCodeButton.setTextColor(getResources().getColor(R.color.main_color));
        }
    }

    /**
     * Package-private, so other classes in this package that hold the activity can show a short
     * toast through it.
     */
    final void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void initTitleBar() {
        //initiate views.
        TextView titleTextView = (TextView) findViewById(R.id.text_title);
        titleTextView.setText(getString(R.string.ui_text_find_password_title));

        //bind listener to back button.
        findViewById(R.id.button_back).setOnClickListener(this);
    }

    private void findViews() {
        submitText = (TextView) findViewById(R.id.textView_sure);
        submitText.setText(R.string.ui_text_submit);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        submitButton = findViewById(R.id.button_mine_find_password);
        telephoneInput = (EditText) findViewById(R.id.editText_mine_find_password_telephone);
        validationCodeInput = (EditText) findViewById(R.id.editText_mine_register_validation_code);
        passwordInput = (EditText) findViewById(R.id.editText_mine_find_password);
        repeatPasswordInput = (EditText) findViewById(R.id.editText_mine_find_password_recom);
        getCodeButton = (TextView) findViewById(R.id.button_mine_find_password_get_validation_code);
    }

    private void bindListeners() {
        submitButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        findViewById(R.id.button_take_telephone).setOnClickListener(this);
    }

    private void submitModify() {
        // Checks run in order and stop at the first failure, each with its own toast: the phone
        // must be exactly 11 characters, the code exactly 4, the password non-empty, and the
        // repeat non-empty and equal to the password. For example, a 10-character phone stops at
        // the first check whatever the other fields hold.
        if (telephoneInput.getText().length() != 11) {
            Toast.makeText(this, getString(R.string.toast_text_empty_telephone_or_error), Toast.LENGTH_SHORT).show();
        } else if (validationCodeInput.getText().length() != 4) {
            Toast.makeText(this, getString(R.string.toast_text__empty_validation_code_error), Toast.LENGTH_SHORT).show();
        } else if (passwordInput.getText().length() == 0) {
            Toast.makeText(this, getString(R.string.toast_text_pass_error), Toast.LENGTH_SHORT).show();
        } else if (repeatPasswordInput.getText().length() == 0 ||
                !repeatPasswordInput.getText().toString().equals(passwordInput.getText().toString())) {
            // Only the repeat field is emptied on a mismatch; the first password is kept.
            repeatPasswordInput.setText("");
            Toast.makeText(this, getString(R.string.toast_text_ensure_pass_error), Toast.LENGTH_SHORT).show();
        } else {
            //all okay.
            submitText.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            submitButton.setClickable(false);

            User user = new User();
            user.setMobi(telephoneInput.getText().toString());
            user.setPass(passwordInput.getText().toString());
            user.setRepass(repeatPasswordInput.getText().toString());
            user.setCode(validationCodeInput.getText().toString());
            ApplicationContext.getInstance().getApiClient().findPassword(handler, user);
        }
    }

    final void onModifySucceed() {
        // Leaves the page first, then shows the success toast.
        onBackPressed();
        Toast.makeText(this, getString(R.string.toast_text_modifi_succeed), Toast.LENGTH_SHORT).show();
    }

    final void onModifyFailed() {
        // The fields keep their contents after a failure, so the user can correct them and submit
        // again.
        Toast.makeText(this, getString(R.string.toast_text_modifi_failed), Toast.LENGTH_SHORT).show();
        submitText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        submitButton.setClickable(true);
    }

    /**
     * Handles clicks on the buttons of this page.
     *
     * @param view the view been clicked.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_back: //this is the back button.
                onBackPressed();
                break;
            case R.id.button_mine_find_password_get_validation_code:
                String telephone = telephoneInput.getText().toString();
                // Uses the same 11-character rule as submitModify, but shows a different toast.
                if (telephone.length() != 11) {
                    Toast.makeText(this, getString(R.string.toast_text_register_error_telephone), Toast.LENGTH_SHORT).show();
                } else {
                    // The button stays greyed and unclickable until updateCountdown receives a
                    // negative value.
                    getCodeButton.setClickable(false);
                    getCodeButton.setTextColor(getResources().getColor(R.color.text_color_tips));
                    startCountdown(60);
                    ApplicationContext.getInstance().getApiClient().sendFindSms(handler, telephone);
                }
                break;
            case R.id.button_mine_find_password:
                submitModify();
                break;
            case R.id.button_take_telephone:
                callHotline();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mine_find_pasword);

        // Created before the views and listeners are set up, so the handler exists by the time any
        // button can send a request.
        handler = new FindPasswordHandler(this);

        findViews();
        initTitleBar();
        bindListeners();
    }
}
