/*
 * Runs the login form: it checks the input lengths, sends a login request through the API client,
 * and reports the outcome to the caller as an activity result. While a request is pending the
 * button is not clickable and shows a progress bar. onLoginSuccess and onLoginFailed restore the
 * button; success saves the user and finishes with RESULT_OK, and failure clears any stored user.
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

public class UserLoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText usernameInput;
    private EditText passwordInput;
    private TextView loginButtonText;
    private TextView tipsView;
    private ProgressBar progressBar;
    private View loginButton;
    private Handler loginHandler;
    /**
     * This single User is reused for every attempt; its mobi and pass fields are overwritten each
     * time.
     */
    private User loginUser = new User();

    void onLoginSuccess(User user) {
        // The user is stored in the app context before the screen closes, so the caller can read
        // it when it gets RESULT_OK.
        ApplicationContext.getInstance().saveUser(user);
        loginButtonText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        loginButton.setClickable(true);
        setResult(RESULT_OK);
        finish();
    }

    final void onLoginFailed(String result) {
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();

        // A failed attempt also removes any previously stored user.
        ApplicationContext.getInstance().clearUser();
        loginButtonText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        loginButton.setClickable(true);
    }

    private void initTitleBar() {
        ((TextView) findViewById(R.id.text_title)).setText(R.string.ui_text_mine_login_title);
        findViewById(R.id.button_back).setOnClickListener(this);
    }

    private void bindViews() {
        usernameInput = (EditText) findViewById(R.id.editText_login_username);
        passwordInput = (EditText) findViewById(R.id.editText_login_password);
        tipsView = (TextView) findViewById(R.id.textView_login_tips);
        loginButtonText = (TextView) findViewById(R.id.textView_sure);
        loginButton = findViewById(R.id.button_mine_login);
        loginButtonText.setText(R.string.ui_text_login);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

    }

    private void bindClicks() {
        findViewById(R.id.button_mine_login).setOnClickListener(this);
        findViewById(R.id.button_mine_login_register).setOnClickListener(this);
        findViewById(R.id.button_mine_login_get_password).setOnClickListener(this);
        findViewById(R.id.button_take_telephone).setOnClickListener(this);
    }


    public void login(User user) {
        if (user != null) {
            // The button stays unclickable until a success or failure callback re-enables it,
            // which blocks repeated submits.
            loginButtonText.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            loginButton.setClickable(false);
            ApplicationContext.getInstance().getApiClient().login(loginHandler, user);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide animation is applied only on back navigation; a successful login closes
        // through finish() without it.
        overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_bottom_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                onBackPressed();
                break;

            case R.id.button_mine_login:

                // The username needs at least 3 characters and the password at least 6; otherwise
                // a tip is shown and nothing is sent.
                if (usernameInput.getText().length() < 3) {
                    tipsView.setText(getString(R.string.ui_text_login_failed_username_null));
                } else if (passwordInput.getText().length() < 6) {
                    tipsView.setText(getString(R.string.ui_text_login_failed_password_null));
                } else {
                    loginUser.setMobi(usernameInput.getText().toString());
                    loginUser.setPass(passwordInput.getText().toString());
                    login(loginUser);
                }
                break;

            case R.id.button_mine_login_register:
                openActivity(UserRegisterActivity.class);
                break;

            case R.id.button_mine_login_get_password:
                openActivity(MineFindPaswordActivity.class);
                break;
            case R.id.button_take_telephone:
                callHotline();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        loginHandler = new UserLoginHandler(this);


        bindViews();
        initTitleBar();
        bindClicks();
        // The default result is cancel, so leaving by back reports RESULT_CANCELED to the caller.
        setResult(RESULT_CANCELED);
    }


}
