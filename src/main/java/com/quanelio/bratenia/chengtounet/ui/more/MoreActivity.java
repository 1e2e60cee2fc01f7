/*
 * Host activity for the More screen. It sets up the title bar, places a single MoreFragment in
 * R.id.frameLayout and implements the fragment's MoreActionListener to start login, logout, help,
 * share, update check and about screens. It also receives feedback text from
 * FeedBackDialogFragment and sends it through the API client. onLoginSucceeded refreshes the
 * fragment so its labels follow the new login state.
 */
package com.quanelio.bratenia.chengtounet.ui.more;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.base.BaseActivity;
import com.quanelio.bratenia.chengtounet.bean.User;
import com.quanelio.bratenia.chengtounet.ui.UserLoginActivity;
import com.quanelio.bratenia.chengtounet.ui.other.OtherActivity;
import com.quanelio.bratenia.chengtounet.ui.share.ShareActivity;
import com.umeng.update.UmengUpdateAgent;

//更多界面
public class MoreActivity extends BaseActivity implements OnFeedBackSubmitListener, MoreActionListener {
    /**
     * Null until initFragment finds or creates it, and set back to null in onDestroy.
     */
    private MoreFragment moreFragment;

    //检测更新
    private void initUpdateAgent() {
        // Auto popup is off, so the listener set below decides what to show for each update check
        // result.
        UmengUpdateAgent.setUpdateAutoPopup(false);

        // The listener registered here also handles results of the manual check started in
        // onCheckVersionClick.
        UmengUpdateAgent.setUpdateListener(new UpdateResponseListener(this));
    }

    private void initFragment() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // After a recreation, e.g. a rotation, the fragment manager has already restored it.
        moreFragment = (MoreFragment) fragmentManager.findFragmentById(R.id.frameLayout);
        if (moreFragment == null) {
            moreFragment = MoreFragment.newInstance();
            // The tag is built before add(), when getId() of a fresh fragment is still 0, so the
            // tag is "0".
            fragmentTransaction.add(R.id.frameLayout, moreFragment, "" + moreFragment.getId());
        }
        // Show and commit run in both branches, so a restored fragment is also made visible.
        fragmentTransaction.show(moreFragment);
        fragmentTransaction.commit();
    }
    //点击弹出意见反馈的dialog
    private void showFeedBackDialog() {
        FeedBackDialogFragment feedBackDialogFragment = FeedBackDialogFragment.newInstance();
        // The first argument is the dialog style and the second is the theme.
        feedBackDialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Dialog_NoActionBar_MinWidth);
        feedBackDialogFragment.show(getSupportFragmentManager(), "FeedBackDialogFragment");
    }
    //初始化控件
    private void initViews() {
        ((TextView) findViewById(R.id.text_title)).setText(getString(R.string.ui_text_more));

        findViewById(R.id.button_back).setOnClickListener(new BackClickListener(this));
    }

    @Override
    public void onFeedBackSubmit(String message) {
        // Sent with the session of the user, if one is logged in; FeedBackHandler shows the answer.
        User user = ApplicationContext.getInstance().getCurrentUser();
        ApplicationContext.getInstance().getApiClient().feedBack(new FeedBackHandler(this), user == null ? "" : user.getUuid(), message);
    }

    @Override
    protected void onLoginSucceeded() {
        super.onLoginSucceeded();
        if (moreFragment != null) {
            moreFragment.updateLoginState();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up the title bar and before the fragment
        // is added to R.id.frameLayout.
        setContentView(R.layout.activity_more2);
        initUpdateAgent();
        initViews();
        initFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        moreFragment = null;
    }

    @Override
    public void onLoginClick() {
        Intent intent = new Intent(this, UserLoginActivity.class);
        // The request code passed here must match whatever handles the login result in the base
        // activity.
        startActivityForResult(intent, 57347);
        overridePendingTransition(R.anim.activity_top_in, R.anim.activity_top_out);
    }

    @Override
    public void onLogoutClick() {
        // The stored user is cleared before leaving the screen.
        ApplicationContext.getInstance().clearUser();
        onBackPressed();
    }

    @Override
    public void onTelephoneClick() {
        callHotline();
    }

    @Override
    public void onFeedBackClick() {
        showFeedBackDialog();
    }

    @Override
    public void onHelpClick() {
        //帮助
        Intent intent = new Intent(this, OtherActivity.class);
        intent.putExtra("FLAG", 1);
        startActivityWithAnim(intent);
    }

    @Override
    public void onCheckVersionClick() {
        // Starts a check right away; its result goes to the UpdateResponseListener.
        UmengUpdateAgent.forceUpdate(ApplicationContext.getInstance());
    }

    @Override
    public void onAddFriendsClick() {
        //分享

        if (ApplicationContext.getInstance().getCurrentUser() == null) {
            // Sharing needs a logged-in user, because the user's uuid is passed to the share
            // screen.
            redirectToLogin();
        } else {
            Intent intent = new Intent(this, ShareActivity.class);
            intent.putExtra("title", "示例金融，注册邀请");
            intent.putExtra("uuid", ApplicationContext.getInstance().getCurrentUser().getUuid());
            startActivityWithAnim(intent);
        }
    }

    @Override
    public void onAboutUsClick() {
        //跳转到关于我们页面
        openWebView(getString(R.string.ui_text_more_about_us), "http://newapi.example/v1/show.aspx?act=about");
    }
}
