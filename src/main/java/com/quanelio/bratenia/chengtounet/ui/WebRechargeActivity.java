/*
 * Runs a recharge page in a WebView with JavaScript on and reports the outcome to the caller as an
 * activity result. onCreate sets RESULT_CANCELED last, so leaving by the default back path returns
 * canceled. closeAndReturn returns RESULT_OK and is reached either from the page's
 * jlcfjs.closeWebView() call or from back when canCloseOnBack is true. Unlike the other web
 * screens, back here does not step through page history.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.base.BaseActivity;

public class WebRechargeActivity
	extends BaseActivity
	implements View.OnClickListener {
	
	private String title = "";
	private String startUrl = "";
	/**
	 * When true, back finishes with RESULT_OK instead of using the default back handling.
	 */
	private boolean canCloseOnBack = false;
	private Handler handler;

	private WebView  webView;
	
	ProgressBar progressBar;

	private void findViews() {
		TextView title_text = (TextView) findViewById(R.id.text_title);
		title_text.setText(title);
		webView = (WebView) findViewById(R.id.webView);
		progressBar = (ProgressBar) findViewById(R.id.progressBar_url_loading);
	}
	
	private void setupWebView() {
		findViewById(R.id.button_back).setOnClickListener(this);
		
		webView.setWebViewClient(new RechargeWebViewClient(this));
		webView.setWebChromeClient(new WebRechargeChromeClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
		
		// The page reaches closeWebView under the name jlcfjs; on API 17 and later only methods
		// marked @JavascriptInterface are visible to it.
		webView.addJavascriptInterface(new JavascriptInterfaceDemo(), "jlcfjs");
		
		if (!"".equals(startUrl)) {
			webView.loadUrl(startUrl);
		}
	}
	
	final void hideProgressBar() {
		progressBar.setVisibility(View.GONE);
		progressBar.setProgress(0);
	}
	
	final void postProgressMessage() {
		// Queues message 8195 to WebRechargeHandler, to arrive 100 ms from now.
		handler.sendMessageDelayed(handler.obtainMessage(8195), 100L);
	}

	
	final void closeAndReturn() {
		// The result is set before finish, so the caller receives RESULT_OK.
		setResult(RESULT_OK);
		finish();
	}
	
	@Override
	public void onBackPressed() {
		if (canCloseOnBack) {
			closeAndReturn();
		}
		else {
			super.onBackPressed();
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.button_back:
				onBackPressed();
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		handler = new WebRechargeHandler(this);
		title = getIntent().getStringExtra("title");
		startUrl = getIntent().getStringExtra("startURL");
		findViews();
		setupWebView();
		setResult(RESULT_CANCELED);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only delegates, so the hardware back key reaches onBackPressed above instead of
		// navigating page history.
		return super.onKeyDown(keyCode, event);
	}
	
	// Exposed to the page's JavaScript as "jlcfjs"
	final class JavascriptInterfaceDemo {
		
		@JavascriptInterface
		public void closeWebView() {
			closeAndReturn();
		}
		
	}
}
