/*
 * Shows four platform figures fetched with getCtDate. Each resume resets loadingShown, rebinds the
 * progress page and requests again. The reply is parsed into a CTDate, whose values are written
 * into four text views with their size fitted to the text. The first non-null reply after each
 * resume hides the loading page and calls the empty onDataLoaded hook.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.base.BaseActivity;
import com.quanelio.bratenia.chengtounet.bean.CTDate;
import com.quanelio.bratenia.chengtounet.format.GsonProvider;
import com.quanelio.bratenia.chengtounet.format.TextViewUtil;

import java.lang.reflect.Type;

/**
 * @Description: 平台概况界面
 * @FileName: com.quanelio.bratenia.chengtounet.ui.PlatformInfoActivity.java
 */
public class PlatformInfoActivity extends BaseActivity implements View.OnClickListener {

    private Handler responseHandler;

    private TextView firstView;
    private TextView secondView;
    private TextView thirdView;
    private TextView fourthView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_platform_info2);
        // The handler passed to getCtDate.
        responseHandler = new PlatformInfoHandler(this);

        initTitleAndBack();
        bindViews();
    }

    private void showDate(CTDate date) {
        // A null date is ignored, and the loading page stays up.
        if (date != null) {
            fillFields(date);

            if (loadingShown == false) {
                loadingShown = true;
                hideLoading();
                onDataLoaded();
            }

        }
    }

    /**
     * Runs once per resume after the first data arrives; it has no body.
     */
    private void onDataLoaded() {

    }

    private void fillFields(CTDate date) {
        TextViewUtil.fitTextSize(firstView, date.getA1Formatted());
        // a2 is turned into text by concatenation; the other three values use formatted getters.
        TextViewUtil.fitTextSize(secondView, date.getA2() + "");
        TextViewUtil.fitTextSize(thirdView, date.getA3Formatted());
        TextViewUtil.fitTextSize(fourthView, date.getA4Formatted());
    }

    final void onDateResponse(String response) {
        // An empty reply is skipped.
        if (!TextUtils.isEmpty(response)) {

            Type type = new PlatformInfoDateToken(this).getType();
            CTDate ctDate = GsonProvider.getGson().fromJson(response, type);
            showDate(ctDate);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset on every resume, so hideLoading runs again after each refresh.
        loadingShown = false;
        bindProgressPage(findViewById(R.id.page_progress));
        requestData();
    }

    /**
     * Requests the platform data.
     */
    private void requestData() {
        ApplicationContext.getInstance().getApiClient().getCtDate(responseHandler);
    }

    /**
     * init top title bar and back button
     */
    private void initTitleAndBack() {
        TextView title = (TextView) findViewById(R.id.text_title);
        title.setText(getString(R.string.ui_text_platform_title));

        findViewById(R.id.button_back).setOnClickListener(this);
    }

    private void bindViews() {
        firstView = (TextView) findViewById(R.id.textView_platform_a1);
        secondView = (TextView) findViewById(R.id.textView_platform_a2);
        thirdView = (TextView) findViewById(R.id.textView_platform_a3);
        fourthView = (TextView) findViewById(R.id.textView_platform_a4);
    }

    @Override
    protected void showLoading() {
        super.showLoading();
        // Each time the loading page is shown, the data is requested again.
        requestData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                onBackPressed();
                break;
        }
    }

}
