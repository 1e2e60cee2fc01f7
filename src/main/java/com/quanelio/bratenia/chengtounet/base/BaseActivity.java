/*
 * Base class for every activity, giving each one a shared loading page, animated navigation, a
 * login gate, call confirmation, a share sheet and double-press-to-exit. onCreate registers the
 * activity with ApplicationContext, builds the animation helper and handler and reads the screen
 * metrics; onPause and onResume report to Umeng analytics and JPush. A loading page is attached
 * with bindProgressPage, then driven by showLoading, showError and dismissProgress/hideLoading,
 * and each of these does nothing until all four views are bound. Subclasses react through the
 * empty hooks onLoginSucceeded and onExitRequested.
 */
package com.quanelio.bratenia.chengtounet.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.cocosw.bottomsheet.BottomSheet;
import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.anim.AnimationBuilder;
import com.quanelio.bratenia.chengtounet.format.share.ShareContent;
import com.quanelio.bratenia.chengtounet.format.GsonProvider;
import com.quanelio.bratenia.chengtounet.fragment.PhoneActionListener;
import com.quanelio.bratenia.chengtounet.fragment.YesOrNoDialogFragment;
import com.quanelio.bratenia.chengtounet.ui.MainActivity;
import com.quanelio.bratenia.chengtounet.ui.UserLoginActivity;
import com.quanelio.bratenia.chengtounet.ui.WebViewActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;

/**
 * com.quanelio.bratenia.chengtounet.base.BaseActivity 类
 * <p/>
 * 应用所有Activity的基类
 */
public abstract class BaseActivity extends FragmentActivity implements PhoneActionListener {
    public AnimationBuilder viewAnimator;
    public float density;
    public int screenHeight, screenWidth;
    public boolean hasNavigationBar = false;
    /**
     * Set in onBackPressed before onExitRequested runs, so the hook and later lifecycle code can
     * tell a back-press exit apart.
     */
    public boolean exiting;
    public FragmentManager fragmentManager; // Fragment的管理器对象
    public boolean loadingShown; // 当前是否有读取动画显示?
    /**
     * Static, so the two-second exit window is shared by every activity, not kept per instance.
     */
    static Boolean exitArmed = false; // 再按一次将要退出的标记
    /**
     * True while the loading page shows an error and cleared again by showLoading.
     */
    boolean loadFailed = false;
    private Handler handler; // 当前Activity的Handler对象
    private InputMethodManager inputMethodManager; // 键盘管理对象
    /**
     * Set by startActivityWithAnim and cleared in onResume, so a second launch request made before
     * this activity resumes is ignored.
     */
    private boolean launching = false; // 防止Activity多次启动
    private ProgressBar progressBar; // 读取条图标
    private RelativeLayout progressPage; // 读取的View
    private TextView progressText, retryText;
    /**
     * hideProgressPage方法
     * <p/>
     * 隐藏读取进度页
     */
    protected void hideProgressPage() {
        // Fades the loading page out over 200 ms; viewAnimator is created in onCreate, so this
        // must not run earlier.
        viewAnimator.fadeOut(progressPage, 200).start();
    }
    /**
     * 用带动画的方式启动一个Activity对象
     *
     * @param intent 要启动Activity的Intent
     */
    public void startActivityWithAnim(Intent intent) {
        if (!launching) {
            launching = true;
            startActivity(intent);
            // The left-in/left-out transition has to be set right after startActivity to apply to
            // this launch.
            overridePendingTransition(R.anim.activity_left_in, R.anim.activity_left_out);
        }
    }
    /**
     * bindProgressPage 方法
     * 绑定读取页面
     *
     * @param progressPageView 读取页面的View
     */
    protected void bindProgressPage(View progressPageView) {
        // The cast happens before the null check, so a null view leaves progressPage null and all
        // the progress methods then do nothing.
        progressPage = (RelativeLayout) progressPageView;
        if (progressPageView != null) {
            progressPageView.setVisibility(View.VISIBLE);
            // The whole loading page takes clicks, through ActivityClickListener bound to this
            // activity.
            progressPageView.setOnClickListener(new ActivityClickListener(this));
            progressBar = (ProgressBar) progressPageView.findViewById(R.id.progressBar);
            progressText = (TextView) progressPageView.findViewById(R.id.textView);
            retryText = (TextView) progressPageView.findViewById(R.id.textView_retry);
        }
    }
    public void showShareDialog(ShareContent content, String imagePath) {
        // Opens a bottom sheet built from R.menu.share; the chosen item, the content and the image
        // path go to ShareDialogClickListener.
        new BottomSheet.Builder(this).title("分享到").sheet(R.menu.share)
                .listener(new ShareDialogClickListener(this, content, imagePath))
                .show();
    }
    public void openActivity(Class<?> activityClass) {
        Intent intent = new Intent(this, activityClass);
        startActivityWithAnim(intent);
    }
    @Override
    public void onConfirm(String phoneNumber, int code) {
        // Only code 0 places the call; other values do nothing.
        switch (code) {
            case 0:
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + phoneNumber);
                intent.setData(data);
                startActivity(intent);
                break;
        }
    }
    protected void showYesNoDialog(String title, String tag, int code) {
        YesOrNoDialogFragment fragment = YesOrNoDialogFragment.newInstance(title, tag, code);
        // Shows the dialog without a title, in the Holo min-width dialog theme, under the fixed
        // tag "YesOrNoDialogFragment".
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Dialog_NoActionBar_MinWidth);
        fragment.show(getSupportFragmentManager(), "YesOrNoDialogFragment");
    }
    public void showError(String errorText) {
        // Needs all four loading views bound; otherwise the error is not shown at all.
        if (progressPage != null && progressBar != null && progressText != null && retryText != null) {
            loadFailed = true;
            progressBar.setVisibility(View.INVISIBLE);
            progressText.setText(errorText);
            retryText.setText(getString(R.string.ui_text_retry));
        }
    }
    protected void openWebView(String title, String url) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("startURL", url);
        startActivityWithAnim(intent);
    }
    protected void dismissProgress(boolean slideOut) {
        if (progressPage != null && progressBar != null && progressText != null && retryText != null) {
            if (slideOut) {
                viewAnimator.animateAccelerate(progressBar, 0, 200, progressBar.getY(), -200).start();
                // Posts message 65311 after 200 ms, so the page is hidden only once the progress
                // bar has moved off.
                handler.sendEmptyMessageDelayed(65311, 200);
            } else {
                hideProgressPage();
            }
        }
    }
    protected void confirmCall(String phoneNumber) {
        // An empty number is ignored; otherwise the title is the call prompt followed by the
        // number, the number is the tag and the code is 0, the case onConfirm dials.
        if (phoneNumber.length() >= 1) {
            showYesNoDialog(getString(R.string.ui_text_take_a_call_title) + phoneNumber, phoneNumber, 0);
        }
    }
    /**
     * 显示提示，并清除当前用户信息
     */
    public void showToastAndClearSession(String body) {
        Toast.makeText(this, body, Toast.LENGTH_SHORT).show();
        // Clears only the stored user and gesture word; the activity stays open.
        clearSession();
    }
    protected void hideKeyboard() {
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }
    protected void onExitRequested() {
    }

    /**
     * Returns false and opens the login screen when no user is in memory or restorable from
     * SessionCache.
     */
    public boolean ensureLoggedIn() {
        boolean isLoggedIn = true;
        ApplicationContext ctx = ApplicationContext.getInstance();
        if (ctx.getCurrentUser() == null) {
            isLoggedIn = false;
            redirectToLogin();
        }
        return isLoggedIn;
    }
    public void redirectToLogin() {
        Intent userLoginIntent = new Intent(this, UserLoginActivity.class);
        // Request code 57347 comes back to onActivityResult, which calls onLoginSucceeded when the
        // result is RESULT_OK.
        startActivityForResult(userLoginIntent, 57347);
        overridePendingTransition(R.anim.activity_top_in, R.anim.activity_top_out);
    }
    protected void onLoginSucceeded() {
    }
    /**
     * 显示读取进度页
     */
    protected void showLoading() {
        if (progressPage != null && progressBar != null && progressText != null && retryText != null) {
            loadFailed = false;
            progressBar.setVisibility(View.VISIBLE);
            progressText.setText("");
            retryText.setText("");
        }
    }
    protected void handleBackExit() {
        // The first press arms the flag and shows a toast; a second press within two seconds calls
        // exitApp.
        if (!exitArmed) {
            //显示退出提示，并将标记置为true
            exitArmed = true;
            Toast.makeText(BaseActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            Timer timer = new Timer();
            // java.util.Timer runs the task on a background thread 2000 ms later.
            timer.schedule(new ClearFlagTimerTask(this), 2000); // 2秒之后恢复原样
        } else { // 否则退出程序
            exitApp();
        }
    }
    /**
     * hideLoading方法
     * <p/>
     * 隐藏读取进度页
     */
    public void hideLoading() {
        dismissProgress(false);
    }
    @Override

    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Only the login request code triggers a callback; other OK results are passed
                // over.
                case 57347:
                    onLoginSucceeded();
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            GsonProvider.logMessage("demo", "event canceled!");
        }
    }
    @Override
    public void onBackPressed() {
        // The flag and hook come before super.onBackPressed, so subclasses act while the activity
        // is still open.
        exiting = true;
        onExitRequested();
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before any content is set; subclasses call setContentView after this
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        viewAnimator = new AnimationBuilder(this);
        handler = new ActivityHandler(this);
        // Every activity registers itself on creation, which lets ApplicationContext run its
        // gesture check against the latest one.
        ApplicationContext.getInstance().setCurrentActivity(this);//设置当前的全局
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        fragmentManager = getSupportFragmentManager();
        density = getResources().getDisplayMetrics().density;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // The flag is set when the platform defines the navigation_bar_height dimension, that is
        // when the resource id is above 0.
        int navigationHeightResourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (navigationHeightResourceId > 0) {
            hasNavigationBar = true;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the onResume calls for Umeng session statistics and JPush tracking.
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }
    @Override
    protected void onRestart() {
        super.onRestart();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Resuming clears the launch guard, so this activity can start another one again.
        launching = false;
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }
    public void exitApp() {
        Intent intent = new Intent(this, MainActivity.class);
        // MainActivity is brought up with this action string, which it reads as an exit request.
        intent.setAction("staticStringRequestExitApp"); // 传递给MainActivity的Intent提示退出应用
        startActivity(intent);
    }
    public void callHotline() {
        // Reads the hotline number from resources and goes through the same confirmation dialog as
        // confirmCall.
        confirmCall(getResources().getString(R.string.services_telephone_value));
    }
    public void clearSession() {
        ApplicationContext.getInstance().clearUser();
    }
    /**
     * Handles message 65311, sent once the progress bar animation ends: hides the progress page.
     */
    static void hideProgressPageOf(BaseActivity activity) {
        if (activity != null) {
            activity.hideProgressPage();
        }
    }
}
