/*
 * Hosts four bottom-navigation pages (index, invest, wallet, mine) in one frame layout and routes
 * the callbacks from those fragments to other activities or tab changes. selectTab records the
 * tab, recolours the bar and calls showFragment. showFragment creates each page fragment on first
 * use and shows only that one; while ApplicationContext has no current user, the wallet and mine
 * tabs show a login fragment instead. onLogin saves the user and redraws the tab that asked for
 * the login. On create the activity also starts an update check and requests the home notice.
 * showHomeNotice displays that notice, or holds it until onStart while the activity is stopped.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.base.BaseActivity;
import com.quanelio.bratenia.chengtounet.bean.Account;
import com.quanelio.bratenia.chengtounet.bean.HomeNotice;
import com.quanelio.bratenia.chengtounet.bean.ProjectTravel;
import com.quanelio.bratenia.chengtounet.bean.User;
import com.quanelio.bratenia.chengtounet.format.GsonProvider;
import com.quanelio.bratenia.chengtounet.fragment.FragmentMainIndexNew4;
import com.quanelio.bratenia.chengtounet.fragment.FragmentMainMine;
import com.quanelio.bratenia.chengtounet.fragment.FragmentMainMineLogin;
import com.quanelio.bratenia.chengtounet.fragment.FragmentMainWallet;
import com.quanelio.bratenia.chengtounet.fragment.HomeNoticeDialogFragment;
import com.quanelio.bratenia.chengtounet.fragment.IndexFragmentListener;
import com.quanelio.bratenia.chengtounet.fragment.LoadListener;
import com.quanelio.bratenia.chengtounet.fragment.MessageListener;
import com.quanelio.bratenia.chengtounet.fragment.MineFragmentListener;
import com.quanelio.bratenia.chengtounet.fragment.MineLoginListener;
import com.quanelio.bratenia.chengtounet.fragment.WalletTipsDialogFragment;
import com.quanelio.bratenia.chengtounet.ui.investList.ChangeListListener;
import com.quanelio.bratenia.chengtounet.ui.investList.InvestListListener;
import com.quanelio.bratenia.chengtounet.ui.investList.MainInvestListsFragment;
import com.quanelio.bratenia.chengtounet.ui.more.MoreActivity;
import com.quanelio.bratenia.chengtounet.ui.other.OtherActivity;
import com.quanelio.bratenia.chengtounet.ui.travel.TravelDetailsActivity;
import com.quanelio.bratenia.chengtounet.ui.userInfo.UserActivity;
import com.umeng.update.UmengUpdateAgent;

import java.lang.reflect.Type;

/**
 * Main activity of the Application, functions as a container of other fragments.
 */
public class MainActivity extends BaseActivity implements
        View.OnClickListener, LoadListener, MessageListener, IndexFragmentListener, MineFragmentListener, MineLoginListener, ChangeListListener, InvestListListener {

    //main view.
    private LinearLayout navigationBar;
    /**
     * Passed to the API client for the home-notice request, so it is created in onCreate before
     * that request is sent.
     */
    private Handler mainHandler;

    //fragments.
    private Fragment indexFragment;
    private Fragment investFragment;
    /**
     * Each page fragment stays null until its tab is first shown. clearFragments sets the wallet
     * and mine pages back to null, so a later login builds fresh ones.
     */
    private Fragment walletFragment;
    private Fragment mineFragment;
    private FragmentMainMineLogin mineLoginFragment;
    /**
     * The wallet login fragment is created with item 1, so onLogin returns to the wallet tab for
     * it.
     */
    private FragmentMainMineLogin walletLoginFragment;

    //current selected page.
    private int currentTab = -1;

    // From onStop to onStart a dialog can't be shown; a notice answered then waits for onStart.
    private boolean stopped;
    /**
     * Holds only the latest notice that arrived while stopped, since a newer one replaces it.
     * onStart shows it and then sets it back to null.
     */
    private String stoppedNotice;

    /**
     * switches the visible page.
     *
     * @param tabToShow 0 for the index page; 1 for the invest page; 2 for the wallet page; 3 for the mine page.
     */
    private void selectTab(int tabToShow) {
        currentTab = tabToShow;

        //highlight the selected item of the nav bar.
        for (int i = 0; i < 4; i++) {
            // Assumes the bar's first four children are RelativeLayouts, each with a TextView at
            // child 0 and an ImageView at child 1. The selected one gets the pressed background
            // and the main colour; the others get the normal background and white.
            RelativeLayout relativeLayout = (RelativeLayout) navigationBar.getChildAt(i);
            if (currentTab == i) {

                relativeLayout.setBackgroundResource(R.color.status_button_navigation_bar_pressed);
                ((TextView) relativeLayout.getChildAt(0)).setTextColor(getResources().getColor(R.color.main_color));
                ((ImageView) relativeLayout.getChildAt(1)).setColorFilter(getResources().getColor(R.color.main_color));
            } else {
                relativeLayout.setBackgroundResource(R.color.status_button_navigation_bar_normal);
                ((TextView) relativeLayout.getChildAt(0)).setTextColor(getResources().getColor(R.color.text_color_snow_white));
                ((ImageView) relativeLayout.getChildAt(1)).setColorFilter(getResources().getColor(R.color.text_color_snow_white));
            }
        }

        // A value outside 0 to 3 still recolours every item as unselected and is stored in
        // currentTab, but showFragment has no case for it and commits an empty transaction.
        showFragment(currentTab);
    }

    /**
     * Hides every page fragment created so far, skipping null fields, so it works before all the
     * pages exist.
     */
    private void hideAllFragments(FragmentTransaction ft) {
        if (indexFragment != null) ft.hide(indexFragment);
        if (investFragment != null) ft.hide(investFragment);
        if (walletFragment != null) ft.hide(walletFragment);
        if (mineFragment != null) ft.hide(mineFragment);
        if (mineLoginFragment != null) ft.hide(mineLoginFragment);
        if (walletLoginFragment != null) ft.hide(walletLoginFragment);
    }

    /**
     * Save the User that was got from Login.
     */
    private void saveUser(User user) {
        ApplicationContext.getInstance().saveUser(user);
    }

    /**
     * @param index the page to show, 0 for index page, 1 for invest page, 2 for wallet page, 3 for mine page.
     */
    private void showFragment(int index) {
        // One transaction per call. A new fragment is added to main_frameLayout first,
        // hideAllFragments then hides it along with the others, and the later show call leaves
        // only the chosen one visible once the transaction runs.
        FragmentTransaction ft = fragmentManager.beginTransaction();

        switch (index) {
            case 0: //index page.
                if (indexFragment == null) {
                    indexFragment = FragmentMainIndexNew4.newInstance();
                    ft.add(R.id.main_frameLayout, indexFragment, indexFragment.getTag() + "");
                }
                hideAllFragments(ft);
                ft.show(indexFragment);
                break;

            case 1: //invest page.
                if (investFragment == null) {
                    investFragment = MainInvestListsFragment.newInstance();
                    ft.add(R.id.main_frameLayout, investFragment, investFragment.getTag() + "");
                }
                hideAllFragments(ft);
                ft.show(investFragment);
                break;

            case 2: //wallet page
                // The wallet and mine cases check for a logged-in user on every call, so the same
                // tab shows the page or its login fragment depending on the current state.
                if (ApplicationContext.getInstance().getCurrentUser() != null) {
                    if (walletFragment == null) {
                        walletFragment = FragmentMainWallet.newInstance();
                        ft.add(R.id.main_frameLayout, walletFragment, walletFragment.getTag() + "");
                    }
                    hideAllFragments(ft);
                    ft.show(walletFragment);
                } else {
                    if (walletLoginFragment == null) {
                        walletLoginFragment = FragmentMainMineLogin.newInstance(1);
                        ft.add(R.id.main_frameLayout, walletLoginFragment, walletLoginFragment.getTag() + "");
                    }
                    hideAllFragments(ft);
                    ft.show(walletLoginFragment);
                    // clearFragments runs after hideAllFragments, so the old wallet and mine
                    // fragments are hidden in this transaction before their fields are dropped.
                    clearFragments();
                }
                break;

            case 3: //mine page.
                if (ApplicationContext.getInstance().getCurrentUser() != null) {
                    if (mineFragment == null) {
                        mineFragment = FragmentMainMine.newInstance();
                        ft.add(R.id.main_frameLayout, mineFragment, mineFragment.getTag() + "");
                    }
                    hideAllFragments(ft);
                    ft.show(mineFragment);
                } else {
                    // Item 0 marks the login as coming from the mine page; onLogin uses
                    // that value to pick which tab to show.
                    if (mineLoginFragment == null) {
                        mineLoginFragment = FragmentMainMineLogin.newInstance(0);
                        ft.add(R.id.main_frameLayout, mineLoginFragment, mineLoginFragment.getTag() + "");
                    }
                    hideAllFragments(ft);
                    ft.show(mineLoginFragment);
                    clearFragments();
                }
                break;
        }

        ft.commit();
    }

    /**
     * Show the notice dialog
     *
     * @param noticeJson The notice json.
     */
    final void showHomeNotice(String noticeJson) {
        if (stopped) {
            stoppedNotice = noticeJson;
            return;
        }
        // The notice JSON is parsed with the shared Gson, using the type that HomeNoticeTypeToken
        // supplies.
        Type noticeType = new HomeNoticeTypeToken(this).getType();
        HomeNotice notice = GsonProvider.getGson().fromJson(noticeJson, noticeType);

        // A null parse result shows nothing. Otherwise the notice is skipped only when its istype
        // is 0 and its title equals what getHomeNotice returns, the value onMessage stores. For
        // example, istype 0 with that stored title shows nothing, while istype 1 with the same
        // title is still shown.
        if (notice != null && !(notice.getIstype() == 0 && notice.getTitle().equals(ApplicationContext.getInstance().getSessionCache().getHomeNotice()))) {
            HomeNoticeDialogFragment fragment = HomeNoticeDialogFragment.newInstance(notice.getTitle(), notice.getCont(), "知道了");
            fragment.setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Dialog_NoActionBar_MinWidth);
            fragment.show(getSupportFragmentManager(), "HomeNoticeDialogFragment");
        }
    }

    /**
     * The SDK's automatic popup is turned off, so the update result is handled by
     * MainUpdateListener.
     */
    private void checkUpdate() {
        //automatic update.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new MainUpdateListener(this));
        UmengUpdateAgent.update(this);
    }

    /**
     * Hands this activity to ApplicationContext.checkGesture once per create.
     */
    private void registerActivityListener() {
        ApplicationContext.getInstance().checkGesture(this);
    }

    private void bindNavigation() {
        navigationBar = (LinearLayout) findViewById(R.id.navigation_bar);
        findViewById(R.id.navigation_button_index).setOnClickListener(this);
        findViewById(R.id.navigation_button_invest).setOnClickListener(this);
        findViewById(R.id.navigation_button_wallet).setOnClickListener(this);
        findViewById(R.id.navigation_button_mine).setOnClickListener(this);
    }

    private void initData() {
    }

    private void initViewsExtra() {
    }

    /**
     * Helper function, clear the user and the fragments that need a login.
     */
    private void clearFragments() {
        // Clears the stored user and drops the references to the two pages that need a login.
        ApplicationContext.getInstance().clearUser();
        mineFragment = null;
        walletFragment = null;
    }

    /**
     * show the wallet tips
     */
    private void showWalletTips() {
        WalletTipsDialogFragment fragment = WalletTipsDialogFragment.newInstance();
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Dialog_NoActionBar_MinWidth);
        fragment.show(getSupportFragmentManager(), "WalletTipsDialogFragment");
    }

    @Override
    public void onBackPressed() {
        handleBackExit();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.navigation_button_index:
                selectTab(0);
                break;
            case R.id.navigation_button_invest:
                selectTab(1);
                break;
            case R.id.navigation_button_wallet:
                selectTab(2);
                break;
            case R.id.navigation_button_mine:
                selectTab(3);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mainHandler = new MainActivityHandler(this);

        checkUpdate();
        bindNavigation();
        initData();
        initViewsExtra();
        registerActivityListener();

        //get home notice.
        ApplicationContext.getInstance().getApiClient().getHomeNotice(mainHandler);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Acts only on an intent whose action is "staticStringRequestExitApp": it resets the
        // gesture-check state and finishes this activity. Any other new intent is ignored.
        if (intent.getAction() != null && intent.getAction().equals("staticStringRequestExitApp")) {
            ApplicationContext.getInstance().resetGestureChecking();
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // stopped must be cleared before the pending notice is replayed; otherwise showHomeNotice
        // would store it again instead of showing it.
        stopped = false;
        if (stoppedNotice != null) {
            showHomeNotice(stoppedNotice);
            stoppedNotice = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // From here until onStart, showHomeNotice only stores the notice JSON.
        stopped = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // No tab is selected while a gesture check is in progress. Once loadingShown is true the
        // whole block is skipped, so a tab is restored only on a resume that finds loadingShown
        // false. On the first run currentTab is -1, which opens tab 0.
        if (!loadingShown && !ApplicationContext.getInstance().isGestureChecking()) {
            if (currentTab != -1)
                selectTab(currentTab);
            else
                selectTab(0);
            loadingShown = true;
        }
    }

    @Override
    public void onWalletLoginRequired() {
        // Selecting tab 2 re-runs the login check, so with no user the wallet login fragment is
        // shown.
        selectTab(2);
    }

    /**
     * Show the wallet tips dialog.
     */
    @Override
    public void onWalletTipsClick() {
        showWalletTips();
    }

    /**
     * Open the user page with flag 2.
     */
    @Override
    public void onWalletCapitalLineClick() {
        // All three handlers that open UserActivity send the user's UUID; FLAG is 2 here, 0 in
        // onInvestInfoClick and 1 in onCapitalInfoClick.
        Intent intent = new Intent(this, UserActivity.class);
        // Assumes a logged-in user; getCurrentUser() returning null would throw here, as in the other
        // handlers that read the user.
        intent.putExtra("UUID", ApplicationContext.getInstance().getCurrentUser().getUuid());
        intent.putExtra("FLAG", 2);
        startActivityWithAnim(intent);

    }

    @Override
    public void onWalletTurnInClick() {
        Intent intent;
        intent = new Intent(this, MyWalletCapitalTurnIn.class);
        intent.putExtra("uuid", ApplicationContext.getInstance().getCurrentUser().getUuid());
        startActivityWithAnim(intent);
    }

    /**
     * Jump to travel details page.
     *
     * @param projectTravel The projectTravel.
     */
    @Override
    public void onTravelClick(ProjectTravel projectTravel) {
        Intent intent = new Intent(this, TravelDetailsActivity.class);
        intent.putExtra("PROJECT_TRAVEL", projectTravel);
        startActivityWithAnim(intent);

    }

    /**
     * Open the other page.
     */
    public void openOtherPage() {
        Intent intent = new Intent(this, OtherActivity.class);
        intent.putExtra("FLAG", 0);
        startActivityWithAnim(intent);

    }

    /**
     * Show property info.
     */
    @Override
    public void onPropertyInfoClick(Account account) {
        // A null account does nothing. Otherwise the account goes along with the current user's
        // uuid and uid.
        if (account != null) {
            Intent intent = new Intent(this, UserAccountPropertyInfoActivity.class);
            intent.putExtra("account", account);
            intent.putExtra("uuid", ApplicationContext.getInstance().getCurrentUser().getUuid());
            intent.putExtra("uid", ApplicationContext.getInstance().getCurrentUser().getUid());
            startActivityWithAnim(intent);
        }
    }

    @Override
    public void onRightChange(String rid, String pid) {
        Intent intent;
        intent = new Intent(this, RightChangeActivity.class);
        intent.putExtra("rid", rid);
        intent.putExtra("pid", pid);
        // The whole User object is put in the intent, as it is in openProjectDetails,
        // onSecureCenterClick and onManageCardClick.
        intent.putExtra("user", ApplicationContext.getInstance().getCurrentUser());
        startActivityWithAnim(intent);
    }

    @Override
    public void onPlatformInfoClick() {
        openActivity(PlatformInfoActivity.class);
    }

    @Override
    public void onMoreClick() {
        openActivity(MoreActivity.class);
    }

    @Override
    public void onMessageClick() {
        openOtherPage();
    }

    @Override
    public void onInvestInfoClick() {
        Intent intent = new Intent(this, UserActivity.class);
        intent.putExtra("UUID", ApplicationContext.getInstance().getCurrentUser().getUuid());
        intent.putExtra("FLAG", 0);
        startActivityWithAnim(intent);
    }

    @Override
    public void onCapitalInfoClick() {
        Intent intent = new Intent(this, UserActivity.class);
        intent.putExtra("UUID", ApplicationContext.getInstance().getCurrentUser().getUuid());
        intent.putExtra("FLAG", 1);
        startActivityWithAnim(intent);
    }

    @Override
    public void onProjectClick(String message) {
        openProjectDetails(message);
    }

    @Override
    public void onMessage(String message) {
        // The stored value is what showHomeNotice later compares notice titles against.
        ApplicationContext.getInstance().getSessionCache().saveHomeNotice(message);
    }

    @Override
    public void onBannerClick(String item, String url) {
        openWebView(item, url);
    }

    @Override
    public void onLogin(User user, int item) {
        // saveUser must run before showFragment, because showFragment's wallet and mine cases
        // check for a current user; once the user is saved, they show the logged-in page. Item 0
        // redraws the mine page and item 1 the wallet page. currentTab is left unchanged, and any
        // other item only saves the user.
        hideKeyboard();
        saveUser(user);
        if (item == 0) {
            showFragment(3);
        } else if (item == 1) {
            showFragment(2);
        }
    }

    public void openProjectDetails(String pid) {
        Intent intent = new Intent(this, ProjectDetailsActivityNoViewPager.class);
        intent.putExtra("pid", pid);
        // Also reached from onProjectClick. The current user is passed as it is, whether or not
        // someone is logged in.
        intent.putExtra("user", ApplicationContext.getInstance().getCurrentUser());
        startActivityWithAnim(intent);
    }

    @Override
    public void onLoginRequired() {
        // Selecting tab 3 with no user shows the mine login fragment created with item 0.
        selectTab(3);
    }

    @Override
    public void onCallPhone() {
        callHotline();
    }

    @Override
    public void onForgetPassword() {
        openActivity(MineFindPaswordActivity.class);
    }

    @Override
    public void onRegister() {
        openActivity(UserRegisterActivity.class);
    }

    /**
     * account
     */
    @Override
    public void onSecureCenterClick() {
        Intent intent = new Intent(this, UserAccountSecureCenter.class);
        intent.putExtra("user", ApplicationContext.getInstance().getCurrentUser());
        startActivityWithAnim(intent);

    }

    /**
     * bank card
     */
    @Override
    public void onManageCardClick() {
        Intent intent = new Intent(this, BankManageActivity.class);
        intent.putExtra("user", ApplicationContext.getInstance().getCurrentUser());
        startActivityWithAnim(intent);
    }

    @Override
    public void onMoreProjectClick() {
        selectTab(1);
    }

    @Override
    public void onDepositClick(Account account) {
        // As in onPropertyInfoClick, a null account does nothing; this screen receives only the
        // uuid, not the uid.
        if (account != null) {
            Intent intent = new Intent(this, UserAccountDepositNew.class);
            intent.putExtra("account", account);
            intent.putExtra("uuid", ApplicationContext.getInstance().getCurrentUser().getUuid());
            startActivityWithAnim(intent);
        }
    }

    @Override
    public void onRechargeClick(Account account) {
        if (account != null) {
            Intent intent = new Intent(this, UserAccountRechargeNewActivity.class);
            intent.putExtra("account", account);
            intent.putExtra("uuid", ApplicationContext.getInstance().getCurrentUser().getUuid());
            intent.putExtra("uid", ApplicationContext.getInstance().getCurrentUser().getUid());
            startActivityWithAnim(intent);
        }
    }

}
