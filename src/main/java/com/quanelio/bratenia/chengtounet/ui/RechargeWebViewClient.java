package com.quanelio.bratenia.chengtounet.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps link navigation inside the recharge web view screen and hides its progress bar when a page finishes.
 */
class RechargeWebViewClient extends WebViewClient {

    final WebRechargeActivity activity;

    RechargeWebViewClient(WebRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading in the same view and returning true keeps links out of an external browser.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs for every finished page, including each page of a redirect, so the bar may hide
        // early.
        activity.hideProgressBar();
    }
}
