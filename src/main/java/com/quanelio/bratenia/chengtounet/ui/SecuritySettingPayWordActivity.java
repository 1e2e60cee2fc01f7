/*
 * Sets the payment password: two edit fields are checked against each other, and a valid pair is
 * sent to the API client for the current user. The reply goes to a SecuritySettingPayWordHandler
 * built around this activity in onCreate. onPasswordSet confirms success and closes the screen.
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

public class SecuritySettingPayWordActivity extends BaseActivity implements View.OnClickListener {

    private EditText passwordEdit;
    private EditText confirmEdit;

    private Handler handler;

    final void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the success toast and, unless the activity is already exiting, goes back.
     */
    final void onPasswordSet(String body) {
        Toast.makeText(this, getString(R.string.toast_text_set_succeed), Toast.LENGTH_SHORT).show();
        // The exiting check keeps a second back navigation from being started on a screen that is
        // already closing.
        if (!this.exiting) {
            onBackPressed();
        }
    }

    private void findViews() {
        ((TextView) findViewById(R.id.text_title)).setText(getString(R.string.ui_text_setting_pay_word_title));
        passwordEdit = (EditText) findViewById(R.id.editText_setting_payw);
        confirmEdit = (EditText) findViewById(R.id.editText_setting_payw_resure);
    }

    private void bindListeners() {
        findViewById(R.id.button_back).setOnClickListener(this);
        findViewById(R.id.button_setting_payw_submit).setOnClickListener(this);
    }

    private void submitPassword() {
        // The checks run in order: an empty password is reported first, then an empty or different
        // confirmation. Only a pair such as "1234" and "1234" gets past both.
        if (passwordEdit.getText().length() == 0) {
            Toast.makeText(this, getString(R.string.toast_text_pass_error), Toast.LENGTH_SHORT).show();
        } else if (confirmEdit.getText().length() == 0
                || !confirmEdit.getText().toString().equals(passwordEdit.getText().toString())) {
            // Only the confirmation field is cleared on a mismatch, so with "1234" and "1243" the
            // user keeps "1234" and retypes just the second field.
            confirmEdit.setText("");
            Toast.makeText(this, getString(R.string.toast_text_ensure_pass_error), Toast.LENGTH_SHORT).show();
        } else {
            // Both the password and its confirmation are sent, together with the UUID of the
            // current user.
            ApplicationContext.getInstance().getApiClient().setPayPassword(
                    handler,
                    ApplicationContext.getInstance().getCurrentUser().getUuid(),
                    passwordEdit.getText().toString(),
                    confirmEdit.getText().toString());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                onBackPressed();
                break;
            case R.id.button_setting_payw_submit:
                submitPassword();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_setting_pay_word);
        handler = new SecuritySettingPayWordHandler(this);
        findViews();
        bindListeners();
    }
}
