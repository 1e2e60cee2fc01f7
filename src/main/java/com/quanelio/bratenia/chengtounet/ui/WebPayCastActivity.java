/*
 * Shows a titled web page in a WebView with JavaScript on, taking the title and start URL from the
 * launching intent's "title" and "startURL" extras. onCreate builds the handler, then findViews,
 * then setupWebView, in that order because setupWebView uses the WebView that findViews looks up.
 * The on-screen back button and the hardware back key both step back through page history first,
 * and leave the activity only when there is none.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.base.BaseActivity;

public class WebPayCastActivity
	extends BaseActivity
	implements View.OnClickListener {
	
	private String title = "";
	private String startUrl = "";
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
		webView.setWebViewClient(new PayCastWebViewClient(this));
		webView.setWebChromeClient(new WebPayCastChromeClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
		if (!"".equals(startUrl)) {
			webView.loadUrl(startUrl);
		}
	}
	
	/**
	 * Hides the loading bar and resets it to 0, so the next load starts from empty.
	 */
	final void hideProgressBar() {
		progressBar.setVisibility(View.GONE);
		progressBar.setProgress(0);
	}
	
	final void postProgressMessage() {
		// Queues message 8195 to WebPayCastHandler, to arrive 100 ms from now.
		handler.sendMessageDelayed(handler.obtainMessage(8195), 100L);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.button_back:
				if (webView.canGoBack()) {
					webView.goBack();
				}
				else {
					onBackPressed();
				}
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		handler = new WebPayCastHandler(this);
		title = getIntent().getStringExtra("title");
		startUrl = getIntent().getStringExtra("startURL");
		findViews();
		setupWebView();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
