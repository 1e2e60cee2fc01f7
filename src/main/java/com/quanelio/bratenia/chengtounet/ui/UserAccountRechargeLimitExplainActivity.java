/*
 * Shows the recharge limits for each bank as a striped table. onCreate asks the API client for the
 * quota list through a RechargeLimitHandler built around this activity. onQuotaListLoaded parses
 * the reply, and showQuotas rebuilds the rows from the data list. onDestroy removes pending
 * messages from that handler.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.base.BaseActivity;
import com.quanelio.bratenia.chengtounet.bean.HttpBaseDataArray;
import com.quanelio.bratenia.chengtounet.bean.RechargeQuota;
import com.quanelio.bratenia.chengtounet.format.GsonProvider;

import java.util.List;

public class UserAccountRechargeLimitExplainActivity extends BaseActivity {

    private LinearLayout explainList;
    private RechargeLimitHandler handler;

    private void showQuotas(List<RechargeQuota> rechargeQuotas) {
        if (explainList != null) {
            // The old rows are removed first, so each reply replaces the table rather than adding
            // to it.
            explainList.removeAllViews();
            RechargeQuota quota;
            LinearLayout element;
            LayoutInflater inflater = getLayoutInflater();
            for (int i = 0; i < rechargeQuotas.size(); i++) {
                quota = rechargeQuotas.get(i);
                // Each row is inflated without a parent and attached by addView at the end of the
                // loop.
                element = (LinearLayout) inflater.inflate(R.layout.layout_recharge_limit_explain, null);
                // Rows at odd positions (the 2nd, 4th and so on) get the gray bordered background,
                // which makes the stripes. Only children 0, 2, 4 and 6 of the row are filled, with
                // the bank name, per-payment, daily and monthly limits, so those positions in the
                // row layout must be TextViews.
                if ((i % 2) != 0) element.setBackgroundResource(R.drawable.bcg_gray_bottom_border);
                ((TextView) element.getChildAt(0)).setText(quota.getBankName());
                ((TextView) element.getChildAt(2)).setText(quota.getSingleQuotaString());
                ((TextView) element.getChildAt(4)).setText(quota.getOneDayQuotaString());
                ((TextView) element.getChildAt(6)).setText(quota.getMonthlyQuotaString());
                explainList.addView(element);
            }
        }
    }

    /**
     * The body is parsed without an empty check, unlike the other screens; a "null" answer leaves
     * the rows as they are.
     */
    final void onQuotaListLoaded(String body) {
        HttpBaseDataArray<RechargeQuota> quotas = GsonProvider.getGson().fromJson(
                body,
                new RechargeLimitQuotaToken(this).getType());
        if (quotas != null) {
            showQuotas(quotas.getData_list());
        }
    }

    private void initTitleBar() {
        ((TextView) findViewById(R.id.text_title)).setText(getString(R.string.user_account_recharge_detail_title));
        findViewById(R.id.button_back).setOnClickListener(new RechargeLimitBackListener(this));
    }

    private void initViews() {
        explainList = (LinearLayout) findViewById(R.id.explain_list);
    }

    private void setupListeners() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_account_recharge_limit_explain);
        handler = new RechargeLimitHandler(this);
        initTitleBar();
        initViews();
        setupListeners();
        // The only request is made here, so the table is loaded once for each creation of the
        // screen.
        ApplicationContext.getInstance().getApiClient().getRechargeQuota(handler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending messages with these two what codes are dropped, so none of them is handled after
        // the activity is destroyed.
        handler.removeMessages(45347);
        handler.removeMessages(40960);
    }
}
