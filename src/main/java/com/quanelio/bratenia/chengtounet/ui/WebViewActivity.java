/*
 * Shows a titled web page from the intent's "title" and "startURL" extras in a WebView with
 * JavaScript, pinch zoom with built-in controls, and wide-viewport layout. onCreate creates the
 * handler, looks up the views, and then configures and loads the WebView. It sets RESULT_CANCELED
 * last, as the result the caller gets unless other code changes it. The on-screen and hardware
 * back both go back in page history while there is any, and only then leave.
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

public class WebViewActivity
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
		webView.setWebViewClient(new GenericWebViewClient(this));
		webView.setWebChromeClient(new WebViewChromeClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		// With wide viewport on, the page's viewport meta tag sets the layout width.
		webView.getSettings().setUseWideViewPort(true);
		if (!"".equals(startUrl)) {
			webView.loadUrl(startUrl);
		}
	}
	
	final void hideProgressBar() {
		progressBar.setVisibility(View.GONE);
		progressBar.setProgress(0);
	}
	
	final void postProgressMessage() {
		// Queues message 8195 to WebViewHandler, to arrive 100 ms from now.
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
		handler = new WebViewHandler(this);
		title = getIntent().getStringExtra("title");
		startUrl = getIntent().getStringExtra("startURL");
		findViews();
		setupWebView();
		setResult(RESULT_CANCELED);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key, so the activity stays open while history remains.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
