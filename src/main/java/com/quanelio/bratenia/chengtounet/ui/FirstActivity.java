/*
 * Splash screen that shows a decoded image, or fades in the logo if the image cannot be decoded,
 * while GsonProvider.checkSignatureAsync runs with this activity's handler. onVersionChecked
 * records whether the result code equals 101, marks the check as done on ApplicationContext, and
 * sends message 65295 to the handler after four seconds. navigateNext then either closes with a
 * warning toast or opens the guide or main screen, depending on the stored guide version.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.anim.AnimationBuilder;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.base.BaseActivity;
import com.quanelio.bratenia.chengtounet.format.BitmapUtil;
import com.quanelio.bratenia.chengtounet.format.GsonProvider;

public class FirstActivity extends BaseActivity {

	private View logoLayout;
	private ImageView splashImage;
	private AnimationBuilder animator;

	/**
	 * Starts true, so navigateNext closes the app unless onVersionChecked has run with 101.
	 */
	private boolean isClientInvalid = true;

	void onVersionChecked(int vc) {
		// For example, vc 101 gives false and navigation continues; any other value keeps the
		// client marked invalid.
		isClientInvalid = vc != 101;
		ApplicationContext.getInstance().setVersionChecked(true);
		handler.sendEmptyMessageDelayed(65295,
				4000L);
	}

	private void findViews() {
		logoLayout = findViewById(R.id.layout_logo);
		splashImage = (ImageView) findViewById(R.id.imageView_first);
	}

	private void startLogoAnimation() {
		animator.fadeIn(logoLayout,
				500L,
				1500L,
				0.0F,
				1.0F
		).start();
	}

	private void loadSplashImage() {
		Bitmap splashBitmap = BitmapUtil.decodeRawResource(this,
				R.mipmap.first_4);
		// If the raw resource cannot be decoded, the logo animation runs in place of the image.
		if (splashBitmap == null) {
			startLogoAnimation();
		} else {
			splashImage.setImageBitmap(splashBitmap);
		}
	}

	final void navigateNext() {
		if (isClientInvalid) {
			Toast.makeText(this,
					"检测到客户端已被非法篡改，"
							+ "为保障您的账户安全，"
							+ "请前往示例平台官网下载官方发布的客户端",
					Toast.LENGTH_LONG).show();
			this.finish();
		} else {
			Intent intent;
			// A stored guide version below 104 shows the guide first; for example, 103 opens
			// GuideActivity and 104 opens MainActivity.
			if (ApplicationContext.getInstance()
					.getSessionCache().getGuideVersion() < 104) {
				intent = new Intent(this, GuideActivity.class);
			} else {
				intent = new Intent(this, MainActivity.class);
			}
			startActivity(intent);
			this.finish();
			// Called after finish so the next screen uses the custom page animations.
			overridePendingTransition(R.anim.activity_page_in,
					R.anim.activity_page_out);
		}
	}

	private Handler handler;

	@Override
	public void onBackPressed() {
		// back is disabled on the splash screen
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first);
		handler = new FirstActivityHandler(this);
		animator = new AnimationBuilder(this);
		findViews();
		this.loadSplashImage();
		GsonProvider.checkSignatureAsync(this, handler);
	}
}
