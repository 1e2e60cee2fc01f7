/*
 * Base class for fragments, giving them the same loading page as BaseActivity: bindProgressPage
 * finds the page inside the fragment's view, resetProgress shows it, showError switches it to an
 * error with a retry prompt, and dismissProgress or hideProgress hides it. onCreate builds the
 * animation helper and the handler and reads the screen metrics, so the progress methods must run
 * after onCreate. onResume and onPause record a Umeng page view under the fixed name "fragment".
 */
package com.quanelio.bratenia.chengtounet.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.anim.AnimationBuilder;

import com.umeng.analytics.MobclickAgent;

/**
 * com.quanelio.bratenia.chengtounet.base.BaseFragment 类
 *
 * Fragment 基类
 */
public class BaseFragment extends Fragment {
    public AnimationBuilder animationBuilder; // 动画生成器，统一生成动画
    public float density;
    public int screenHeight, screenWidth;
    boolean loadFailed = false;
    /**
     * Public for subclasses to track an ongoing load.
     */
    public boolean loading = false; // 是否读取中
    private Handler handler;
    private ProgressBar progressBar; // 读取条图标
    private TextView progressText, retryText;
    private RelativeLayout progressPage; // 读取的View
    /**
     * hidePageProgress方法
     * <p/>
     * 隐藏读取进度页
     */
    private void hidePageProgress() {
        // Fades the page out over 200 ms through the helper created in onCreate.
        animationBuilder.fadeOut(progressPage, 200).start();
    }
    /**
     * hideProgress方法
     * <p/>
     * 隐藏读取进度页
     */
    protected void hideProgress() {
        dismissProgress(false);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        animationBuilder = new AnimationBuilder(getActivity());
        handler = new FragmentHandler(this);
        density = getResources().getDisplayMetrics().density;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
    }
    /**
     * bindProgressPage 方法
     * 绑定读取页面
     *
     * @param parentView 要放置一个读取的父View
     */
    protected void bindProgressPage(View parentView) {
        // Looks for R.id.page_progress inside parentView; when the layout lacks it, every progress
        // method here does nothing.
        progressPage = (RelativeLayout) parentView.findViewById(R.id.page_progress);
        if (progressPage != null) {
            progressPage.setOnClickListener(new FragmentClickListener(this));
            // The bar is looked up from parentView while the two texts come from the page itself.
            progressBar = (ProgressBar) parentView.findViewById(R.id.progressBar);
            progressText = (TextView) progressPage.findViewById(R.id.textView);
            retryText = (TextView) progressPage.findViewById(R.id.textView_retry);
        }
    }
    /**
     * dismissProgress 方法
     * <p/>
     * 隐藏读取进度页
     *
     * @param slideOut 为true时播放读取条移出动画，为false时淡出读取页
     */
    protected void dismissProgress(boolean slideOut) {
        if (progressPage != null && progressBar != null && progressText != null && retryText != null) {
            if (slideOut) {
                // On a slide-out, the bar is animated away, the page is made transparent at once
                // and message 65534 is posted after 200 ms.
                animationBuilder.animateAccelerate(progressBar, 0, 200, progressBar.getY(), -200).start();
                progressPage.setAlpha(0);
                handler.sendEmptyMessageDelayed(65534, 200);
            } else {
                hidePageProgress();
            }
        }
    }
    /**
     * resetProgress 方法
     * <p/>
     * 显示读取进度页
     */
    protected void resetProgress() {
        if (progressPage != null && progressBar != null && progressText != null && retryText != null) {
            loadFailed = false;
            // Unlike BaseActivity.showLoading, this also makes the page visible again after a
            // fade-out.
            progressPage.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            progressText.setText("");
            retryText.setText("");
        }
    }
    public void showError(String errorText) {
        if (progressPage != null && progressBar != null && progressText != null && retryText != null) {
            loadFailed = true;
            progressBar.setVisibility(View.INVISIBLE);
            progressText.setText(errorText);
            // The retry text here is a fixed string, not the string resource BaseActivity uses.
            retryText.setText("点击重试");
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Starts the page timing that onPause ends, both under the shared name "fragment".
        MobclickAgent.onPageStart("fragment");
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("fragment");
    }
}
