/*
 * Screen for sharing a link and its QR code. onCreate sets default share content and an image
 * path, wires the buttons, and asks the API for the share details tied to the uuid extra.
 * ShareHandler delivers the reply to handleShareInfo, which copies the link and message into the
 * share content and then builds the QR image. QrGenerateTask encodes that image and saves it at
 * imagePath, where the QR dialog and the share dialog pick it up.
 */
package com.quanelio.bratenia.chengtounet.ui.share;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.base.BaseActivity;
import com.quanelio.bratenia.chengtounet.bean.ShareInfo;
import com.quanelio.bratenia.chengtounet.format.GsonProvider;
import com.quanelio.bratenia.chengtounet.format.share.ShareContent;

public class ShareActivity extends BaseActivity {
	/**
	 * ShareHandler for this activity; the API reply and the bitmap save both report through it.
	 */
	Handler handler;
	ShareContent shareContent;
	private String uuid;

	/**
	 * The imagePath argument is the path of the QR image file, not the encoded text.
	 */
	void showQrDialog(String imagePath) {
		QcDialogFragment fragment = QcDialogFragment.newInstance(imagePath);
		fragment.setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Dialog_NoActionBar_MinWidth);
		fragment.show(getSupportFragmentManager(), "QcDialogFragment");
	}

	void handleShareInfo(String json) {
		Log.v("demo", "-----> " + json);
		Gson gson = GsonProvider.getGson();
		// A null result keeps the defaults from useDefaultTarget, and QR generation still follows.
		ShareInfo shareInfo = gson.fromJson(json, new ShareInfoTypeToken(this).getType());
		if (shareInfo != null) {
			// Title and content both take the message text.
			shareContent.setTargetUrl(shareInfo.getIsurl());
			shareContent.setTitle(shareInfo.getMsg());
			shareContent.setContent(shareInfo.getMsg());
			Log.v("demo", "-----> " + shareInfo.getMsg());
			Log.v("demo", "-----> " + shareContent.getTitle());
		}
		buildQrCode();
	}

	QrGenerateTask qrTask;
	me.bratenia.zxinglibrary.qrcode.QrCodeEncoder qrCode;
	/**
	 * Empty until onCreate sets it. It is built from the default title only, so a later title from
	 * the server does not change the file name.
	 */
	String imagePath = "";

	// Builds the QR image only when it is not stored at imagePath yet.
	private void buildQrCode() {
		// An image already at imagePath is reused without encoding again.
		if (!GsonProvider.fileExists(imagePath)) {
			qrCode = new me.bratenia.zxinglibrary.qrcode.QrCodeEncoderBuilder().setBackgroundColor(Color.WHITE).setForegroundColor(Color.BLACK)
					.setMargin(5)
					.setWidth(screenWidth).setHeight(screenWidth)
					.build();
			qrTask = new QrGenerateTask(this);
			// AsyncTask must be started on the main thread. A fresh task is made before each run
			// because one task can be executed only once.
			runOnUiThread(new ShareQrRunnable(this));
		}
	}

	void onShareFinished() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share2);
		Intent intent = getIntent();
		uuid = intent.getStringExtra("uuid");
		handler = new ShareHandler(this);
		shareContent = new ShareContent();
		shareContent.useDefaultTarget();
		shareContent.setImageUrl("http://www.invest-platform.example/theme/default/Images/logo.png");
		imagePath = GsonProvider.getAppStorageDir() + shareContent.getTitle() + ".png";
		initTitleBar();
		initShareText();
		initListeners();
		// Sent last, after the handler and share content exist, because the reply is handled by
		// handleShareInfo, which writes into shareContent.
		ApplicationContext.getInstance().getApiClient().getRecommended(handler, uuid);
	}

	private void initTitleBar() {
		TextView t = (TextView) findViewById(R.id.text_title);
		t.setText(getString(R.string.ui_text_share));
		View buttonBack = findViewById(R.id.button_back);
		buttonBack.setOnClickListener(new BackClickListener(this));
	}

	private void initShareText() {
		TextView t = (TextView) findViewById(R.id.share_text);
		t.setText(Html.fromHtml(getString(R.string.share_text)));
	}

	private void initListeners() {
		View qrButton = findViewById(R.id.qc_button);
		qrButton.setOnClickListener(new QcButtonClickListener(this));
		View shareButton = findViewById(R.id.share_button);
		shareButton.setOnClickListener(new ShareButtonClickListener(this));
		View tips = findViewById(R.id.tips);
		tips.setOnClickListener(new TipsButtonClickListener(this));
	}

	void showTipsDialog() {
		TipsDialogFragment fragment = TipsDialogFragment.newInstance();
		fragment.setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Dialog_NoActionBar_MinWidth);
		fragment.show(getSupportFragmentManager(), "TipsDialogFragment");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
	}
}
