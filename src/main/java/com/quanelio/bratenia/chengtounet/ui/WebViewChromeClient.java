/*
 * Mirrors page-load progress into the web view screen's progress bar and calls postProgressMessage
 * when progress reaches 100. Visibility is set on every update, so the bar reappears for each new
 * load.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebViewChromeClient extends WebChromeClient {

    final WebViewActivity activity;

    WebViewChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.progressBar.setProgress(newProgress);
        if (100 == newProgress) {
            activity.postProgressMessage();
        }
    }
}
