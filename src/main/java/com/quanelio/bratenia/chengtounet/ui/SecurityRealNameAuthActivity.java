/*
 * Real-name check: submits a name and an ID number for the user passed in the intent. The screen's
 * result is set to cancelled at creation. On success it becomes RESULT_OK with the updated user,
 * and that user is also saved to ApplicationContext.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.content.Intent;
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
 * 实名认证页面
 */
public class SecurityRealNameAuthActivity extends BaseActivity implements View.OnClickListener {

    private EditText nameEdit;
    private EditText idCardEdit;

    private Handler handler;

    /**
     * Holds the name as it was when submitted, so onAuthSucceed stores that value even if the
     * field changed since.
     */
    private String name = "";

    /**
     * Comes from the intent extra "user"; its uuid is sent with the request, and it is returned
     * updated on success.
     */
    private User user;

    /**
     * 认证成功
     */
    final void onAuthSucceed(String msg) {
        Toast.makeText(this, getString(R.string.toast_text_name_attestation_succeed), Toast.LENGTH_SHORT).show();
        user.setRealName(name);
        ApplicationContext.getInstance().saveUser(user);
        // The updated user goes back to the caller as the "user" extra.
        setResult(RESULT_OK, new Intent().putExtra("user", user));
        onBackPressed();
    }

    /**
     * 认证失败
     */
    final void onAuthFailed(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 页面绑定
     */
    private void findViews() {
        ((TextView) findViewById(R.id.text_title)).setText(getString(R.string.ui_text_real_name_title));
        nameEdit = (EditText) findViewById(R.id.editText_user_account_name);
        idCardEdit = (EditText) findViewById(R.id.editText_user_account_id_card);
    }

    /**
     * 绑定点击数据
     */
    private void bindClickListeners() {
        findViewById(R.id.button_back).setOnClickListener(this);
        findViewById(R.id.button_real_name_submit).setOnClickListener(this);
    }

    /**
     * 提交认证信息
     */
    private void submitAuth() {
        // The name is captured before validation, so `name` holds the last attempt even when it is
        // empty.
        name = nameEdit.getText().toString();
        if (name.length() == 0)
            Toast.makeText(this, getString(R.string.toast_text_empty_name_or_error), Toast.LENGTH_SHORT).show();
        else if (idCardEdit.getText().length() == 0)
            Toast.makeText(this, getString(R.string.toast_text_empty_id_or_error), Toast.LENGTH_SHORT).show();
        else {
            // Uses the intent's user, not the application's current user.
            ApplicationContext.getInstance().getApiClient().bindId(handler, user.getUuid(), name, idCardEdit.getText().toString());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                onBackPressed();
                break;
            case R.id.button_real_name_submit:
                submitAuth();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_real_name_auth);
        handler = new SecurityRealNameAuthHandler(this);
        user = (User) getIntent().getSerializableExtra("user");
        findViews();
        bindClickListeners();
        // Backing out without success returns RESULT_CANCELED; only onAuthSucceed changes it to
        // RESULT_OK.
        setResult(RESULT_CANCELED);
    }

}
