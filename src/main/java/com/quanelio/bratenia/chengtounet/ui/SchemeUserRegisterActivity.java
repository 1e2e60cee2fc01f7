/*
 * Opens the registration screen from a link and puts the link's "code" query parameter into the
 * recommendation field. Leaving the screen with back goes to the main screen.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;

import com.quanelio.bratenia.chengtounet.R;

/**
 * 跳转注册页面
 */
public class SchemeUserRegisterActivity extends UserRegisterActivity {

    /**
     * Read from the link's "code" parameter; it stays null when the intent has no data.
     */
    private String recommendCode;

    /**
     * 填入链接中的推荐码
     */
    private void fillRecommendCode() {
        ((EditText) findViewById(R.id.editText_mine_register_recom)).setText(recommendCode);
    }

    @Override
    public void onBackPressed() {
        // Back opens MainActivity and finishes this screen, so a user who came in through a link
        // still lands on the main screen.
        openActivity(MainActivity.class);
        overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String scheme = intent.getScheme();
        String uriDataString = intent.getDataString();
        Uri data = intent.getData();
        // Only an intent that carries a URI fills the field; without one the form is left as the
        // parent built it.
        if (data != null) {
            String host = data.getHost();
            recommendCode = data.getQueryParameter("code");
            Log.v("demo", "scheme--->" + scheme);
            Log.v("demo", "uriDataString--->" + uriDataString);
            Log.v("demo", "host--->" + host);
            Log.v("demo", "id--->" + recommendCode);
            fillRecommendCode();
        }
    }
}
