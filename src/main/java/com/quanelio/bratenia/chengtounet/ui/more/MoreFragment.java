/*
 * Fragment for the More menu. It forwards each button click to the host's MoreActionListener and
 * sets login-dependent content: the exit or login label, the referral code and the share view. A
 * delayed message, 200 ms after activity creation, goes through MoreFragmentHandler to
 * showNewVersion, which replaces the progress bar with the app version name. onDestroyView drops
 * the view references and removes that pending message.
 */
package com.quanelio.bratenia.chengtounet.ui.more;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.format.GsonProvider;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.base.BaseFragment;

//更多界面fragment
public class MoreFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set to the host activity in onAttach and cleared in onDetach; every click case calls it.
     */
    private MoreActionListener listener;
    private TextView myCodeTextView;
    private Handler handler;
    //最新版本的进度条
    private ProgressBar progressBar;
    //最新版本文本
    private TextView newVersionTextView;
    //退出登录按钮
    private TextView exitTextView;
    /**
     * Package-private so AddViewRunnable can add shareView to it; it is also the add-friends click
     * target.
     */
    LinearLayout addFriendsContainer;
    private Context context;
    /**
     * Inflated without a parent in onViewCreated so it can be added to addFriendsContainer later.
     */
    View shareView;

    //显示最新版本的文本
    final void showNewVersion() {
        // Called only from MoreFragmentHandler, whose message is removed in onDestroyView before
        // these views are nulled.
        progressBar.setVisibility(View.GONE);
        newVersionTextView.setVisibility(View.VISIBLE);


        newVersionTextView.setText(GsonProvider.getAppVersionName());
    }

    public static MoreFragment newInstance() {
        return new MoreFragment();
    }

    //按登录状态更新推荐码和退出按钮的文本
    public void updateLoginState() {
         // MoreActivity may call this when no view exists, so it does nothing until onViewCreated
         // has set exitTextView and context.
         if (exitTextView != null && context != null) {
             //进入用户的是未登录状态
            if (ApplicationContext.getInstance().getCurrentUser() == null ) {
                exitTextView.setText(context.getString(R.string.ui_text_more_login));
            } else {
                //用户的登录状态
                myCodeTextView.setText("我的推荐码:" + ApplicationContext.getInstance().getCurrentUser().getUid());

                //首次添加时延迟500毫秒
                if (!ApplicationContext.getInstance().getSessionCache().isStfKnown()) {
                    // First time in the session, AddViewRunnable adds the view after 500 ms and
                    // marks it known; after that, the view is added at once.
                    addFriendsContainer.postDelayed(new AddViewRunnable(this), 500);
                } else {
                    addFriendsContainer.addView(shareView);
                }

                exitTextView.setText(context.getString(R.string.ui_text_more_exit));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_more, container, false);
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The host must implement MoreActionListener, or attaching throws.
        if (context instanceof MoreActionListener) {
            listener = (MoreActionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, so it outlives the view and exists when onActivityCreated posts to
        // it.
        handler = new MoreFragmentHandler(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Context comes from the view and is cleared in onDestroyView, which updateLoginState's
        // guard relies on.
        context = view.getContext();
        view.findViewById(R.id.action_bar).setVisibility(View.GONE);

        addFriendsContainer = (LinearLayout) view.findViewById(R.id.button_more_add_friends);
        shareView = LayoutInflater.from(context).inflate(R.layout.layout_share_to_friends, null);
        myCodeTextView = (TextView) shareView.findViewById(R.id.my_code);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar_fetch_new_version);
        newVersionTextView = (TextView) view.findViewById(R.id.textView_more_new_version);

        //这里一进来要根据是是否处于登录状态去设置 退出文本的 文本值
        exitTextView = (TextView) view.findViewById(R.id.button_more_exit_acount);

        // Runs after exitTextView, myCodeTextView and shareView are set, which updateLoginState
        // needs.
        updateLoginState();

        view.findViewById(R.id.button_more_exit_acount).setOnClickListener(this);
        view.findViewById(R.id.button_more_telephone).setOnClickListener(this);
        view.findViewById(R.id.button_more_feed_back).setOnClickListener(this);
        view.findViewById(R.id.button_more_help).setOnClickListener(this);
        view.findViewById(R.id.button_more_check_version).setOnClickListener(this);
        view.findViewById(R.id.button_more_add_friends).setOnClickListener(this);
        view.findViewById(R.id.button_more_about_us).setOnClickListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Message 0 reaches showNewVersion through MoreFragmentHandler after 200 ms.
        handler.sendMessageDelayed(handler.obtainMessage(0), 200);
        loading = true;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        context = null;
        addFriendsContainer = null;
        shareView = null;
        progressBar = null;
        newVersionTextView = null;
        exitTextView = null;
        // Removing message 0 stops showNewVersion from running after progressBar and
        // newVersionTextView are nulled above.
        handler.removeMessages(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_more_about_us:
                listener.onAboutUsClick();
                break;
            case R.id.button_more_add_friends:
                listener.onAddFriendsClick();
                break;
            case R.id.button_more_check_version:
                listener.onCheckVersionClick();
                break;
            case R.id.button_more_help:
                listener.onHelpClick();
                break;
            case R.id.button_more_feed_back:
                listener.onFeedBackClick();
                break;
            case R.id.button_more_telephone:
                listener.onTelephoneClick();
                break;
            case R.id.button_more_exit_acount:

                // One button does both jobs: it logs in when no user is stored and logs out
                // otherwise, matching the label set by updateLoginState.
                if (ApplicationContext.getInstance().getCurrentUser() == null) {
                    listener.onLoginClick();
                } else {
                    listener.onLogoutClick();
                }

                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared last. onDestroyView() needs the handler to remove its message and runs before this.
        handler = null;
    }

}
