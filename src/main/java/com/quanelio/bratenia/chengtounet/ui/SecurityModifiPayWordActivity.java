/*
 * Changes the trade password. The three fields are checked locally, then all three go to
 * changeRepayPassword with the current user's uuid. Failure shows a fixed text joined with the
 * server's message; success leaves the screen.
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

/**
 * 交易密码修改页面
 */
public class SecurityModifiPayWordActivity extends BaseActivity implements View.OnClickListener {

    private EditText oldPayWordEdit;
    private EditText newPayWordEdit;
    private EditText confirmPayWordEdit;

    private Handler handler;

    /**
     * 密码修改失败
     */
    final void onModifyFailed(String msg) {
        // The fixed failure text and the server message are joined with a comma.
        Toast.makeText(this, getString(R.string.toast_text_modifi_failed) + "," + msg,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * 密码修改成功
     */
    final void onModifySucceed(String msg) {
        // The toast is shown after the screen is left; it is not tied to the screen's window, so
        // it still appears.
        onBackPressed();
        Toast.makeText(this, getString(R.string.toast_text_modifi_succeed), Toast.LENGTH_SHORT).show();
    }

    /**
     * 绑定输入框
     */
    private void findViews() {
        oldPayWordEdit = (EditText) findViewById(R.id.editText_change_pw_current);
        newPayWordEdit = (EditText) findViewById(R.id.editText_change_pw_new);
        confirmPayWordEdit = (EditText) findViewById(R.id.editText_change_pw_resure);
    }

    /**
     * 融合头部导航
     */
    private void bindTitleAndBack() {
        ((TextView) findViewById(R.id.text_title)).setText(getString(R.string.ui_text_modifi_pay_word_title));
        findViewById(R.id.button_back).setOnClickListener(this);
    }

    /**
     * 绑定提交点击事件
     */
    private void bindSubmit() {
        findViewById(R.id.button_change_password_submit).setOnClickListener(this);
    }

    /**
     * 提交修改
     */
    private void submitModify() {
        // Empty old or new passwords share one message.
        if (oldPayWordEdit.getText().length() == 0)
            Toast.makeText(this, getString(R.string.toast_text_pass_error), Toast.LENGTH_SHORT).show();
        else if (newPayWordEdit.getText().length() == 0)
            Toast.makeText(this, getString(R.string.toast_text_pass_error), Toast.LENGTH_SHORT).show();
        else {
            // The confirmation must be non-empty and match the new password. On a mismatch only
            // the confirmation field is cleared.
            if (confirmPayWordEdit.getText().length() == 0
                    || !confirmPayWordEdit.getText().toString().equals(newPayWordEdit.getText().toString())) {
                confirmPayWordEdit.setText("");
                Toast.makeText(this, getString(R.string.toast_text_ensure_pass_error), Toast.LENGTH_SHORT).show();
            } else
                ApplicationContext
                        .getInstance()
                        .getApiClient()
                        .changeRepayPassword(handler, ApplicationContext.getInstance().getCurrentUser().getUuid()
                                , oldPayWordEdit.getText().toString()
                                , newPayWordEdit.getText().toString(),
                                confirmPayWordEdit.getText().toString());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                onBackPressed();
                break;
            case R.id.button_change_password_submit:
                submitModify();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_modifi_pay_word);
        handler = new SecurityModifiPayWordHandler(this);
        findViews();
        bindTitleAndBack();
        bindSubmit();
    }

}
