/*
 * Changes the login password. The three fields are checked locally, and all of them go to
 * changePassword with the current user's uuid. On success the cached user gets the new password
 * and is saved before the screen is left.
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
 * 修改用户密码页面
 */
public class SecurityChangePassWordActivity extends BaseActivity implements View.OnClickListener {

    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;

    private Handler handler;

    /**
     * 密码修改成功
     */
    final void onChangeSucceed(String msg) {
        // The message from the response is not shown; a fixed success text is used.
        Toast.makeText(this, getString(R.string.toast_text_pass_revamp_succeed), Toast.LENGTH_SHORT).show();
        User user = ApplicationContext.getInstance().getCurrentUser();
        // The new password is stored on the cached user so later requests use it.
        user.setPass(newPasswordEdit.getText().toString());
        ApplicationContext.getInstance().saveUser(user);
        // `exiting` is inherited; when it is set the screen is not backed out again.
        if (!exiting)
            onBackPressed();
    }

    /**
     * 修改失败
     */
    final void onChangeFailed(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 页面绑定
     */
    private void findViews() {
        ((TextView) findViewById(R.id.text_title)).setText(getString(R.string.ui_text_change_password_title));
        oldPasswordEdit = (EditText) findViewById(R.id.editText_change_pw_current);
        newPasswordEdit = (EditText) findViewById(R.id.editText_change_pw_new);
        confirmPasswordEdit = (EditText) findViewById(R.id.editText_change_pw_resure);
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        findViewById(R.id.button_back).setOnClickListener(this);
        findViewById(R.id.button_change_password_submit).setOnClickListener(this);
    }

    /**
     * 提交密码修改
     */
    private void submitChange() {
        // Empty old or new passwords get the same message.
        if (oldPasswordEdit.getText().length() == 0)
            Toast.makeText(this, getString(R.string.toast_text_pass_error), Toast.LENGTH_SHORT).show();
        else if (newPasswordEdit.getText().length() == 0)
            Toast.makeText(this, getString(R.string.toast_text_pass_error), Toast.LENGTH_SHORT).show();
        else {
            // The confirmation must be non-empty and equal to the new password. On a mismatch only
            // the confirmation field is cleared, and the other two keep their text.
            if (confirmPasswordEdit.getText().length() == 0
                    || !confirmPasswordEdit.getText().toString().equals(newPasswordEdit.getText().toString())) {
                Toast.makeText(this, getString(R.string.toast_text_ensure_pass_error), Toast.LENGTH_SHORT).show();
                confirmPasswordEdit.setText("");
            } else
                ApplicationContext.getInstance().getApiClient()
                        .changePassword(handler, ApplicationContext.getInstance().getCurrentUser().getUuid(), oldPasswordEdit.getText().toString()
                                , newPasswordEdit.getText().toString(), confirmPasswordEdit.getText().toString());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                onBackPressed();
                break;
            case R.id.button_change_password_submit:
                submitChange();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_change_pass_word);
        handler = new SecurityChangePassWordHandler(this);
        findViews();
        bindClickListeners();
    }

}
