/*
 * Shows project details under three tabs: details, borrower info and bid records. Each tab's
 * fragment is created the first time it is selected, then hidden or shown within one container. An
 * indicator view slides to precomputed x positions under the chosen tab. The details tab is shown
 * at start, but the tab buttons are bound only after onProjectSelected delivers a project. That
 * delivery also sets projectUid, which the borrower fragment needs. onClose opens PayCastActivity
 * with payType 0, or sends the user to login; after a login succeeds, onClose runs again.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.base.BaseActivity;
import com.quanelio.bratenia.chengtounet.bean.ProjectBean;
import com.quanelio.bratenia.chengtounet.bean.User;
import com.quanelio.bratenia.chengtounet.fragment.EmptyCallback;
import com.quanelio.bratenia.chengtounet.fragment.FragmentProjectDetailsBorrowerInfoNew;
import com.quanelio.bratenia.chengtounet.fragment.FragmentProjectDetailsIndexNew;
import com.quanelio.bratenia.chengtounet.fragment.ProjectListener;
import com.quanelio.bratenia.chengtounet.ui.projectInfo.InvestedRecordsFragment;
import com.quanelio.bratenia.chengtounet.format.GsonProvider;

/**
 * @Description: 项目详情页面, no 'CONTACT US' button, no 'SHARE' in title bar
 * @FileName: com.quanelio.bratenia.chengtounet.ui.ProjectDetailsActivityNoViewPager.java
 */
public class ProjectDetailsActivityNoViewPager extends BaseActivity implements View.OnClickListener, EmptyCallback, ProjectListener {
    /**
     * Indexed by the tab constants; only slots 0 to 2 are filled and used.
     */
    private int[] tabPositions = new int[4];
    /**
     * Moved with setX to the selected tab's position.
     */
    private View navigationView;

    private FragmentProjectDetailsIndexNew detailsFragment;
    private FragmentProjectDetailsBorrowerInfoNew borrowerInfoFragment;
    private InvestedRecordsFragment bidRecordsFragment;
    //the tab constant values
    private final int TAB_DETAILS = 0;
    private final int TAB_BORROWER_INFO = 1;
    private final int TAB_BID_RECORDS = 2;
    //current tab index
    private int currentTab = -1;

    private ProjectBean projectBean;

    private String pid;
    /**
     * Null until bindProject; the tab buttons are bound there too, so the borrower tab can only be
     * tapped once this is set.
     */
    private String projectUid;
    /**
     * Taken from the intent, or else from the application's current user; onClose replaces it.
     */
    private User user;

    /**
     * Running x value used while filling tabPositions.
     */
    private int indicatorOffset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_details_no_view_pager);
        pid = getIntent().getStringExtra("pid");
        GsonProvider.logDebug("pid---> " + pid);
        // Falls back to the application's current user when no user extra was passed.
        user = (User) getIntent().getSerializableExtra("user");
        if (user == null) {
            user = ApplicationContext.getInstance().getCurrentUser();
        }

        findNavigationView();
        // Sets the title and binds the back button.
        initTitleBar();
        bindProgressPage(findViewById(R.id.page_progress));
        // Must follow findNavigationView, since computing the positions moves the indicator.
        initTabs();
    }

    /**
     * select tabIndex on tab bar, move the indicator and show its fragment
     *
     * @param tabIndex
     */
    private void selectTab(int tabIndex) {
        currentTab = tabIndex;
        navigationView.setX(tabPositions[currentTab]);
        showTab(currentTab);
    }

    /**
     * Hides every fragment created so far, including the one about to be shown; the later show in
     * the same transaction makes that one visible.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (detailsFragment != null) {
            transaction.hide(detailsFragment);
        }
        if (borrowerInfoFragment != null) {
            transaction.hide(borrowerInfoFragment);
        }
        if (bidRecordsFragment != null) {
            transaction.hide(bidRecordsFragment);
        }
    }

    private void showTab(int tabIndex) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (tabIndex) {
            case TAB_DETAILS:
                if (detailsFragment == null) {
                    // Each fragment is created and added once, then reused on later selections.
                    detailsFragment = FragmentProjectDetailsIndexNew.newInstance(pid);
                    transaction.add(R.id.frameLayout, detailsFragment, "" + detailsFragment.getTag());
                }
                hideFragments(transaction);
                transaction.show(detailsFragment);
                break;
            case TAB_BORROWER_INFO:
                if (borrowerInfoFragment == null) {
                    borrowerInfoFragment = FragmentProjectDetailsBorrowerInfoNew.newInstance(projectUid, pid);
                    transaction.add(R.id.frameLayout, borrowerInfoFragment, "" + borrowerInfoFragment.getTag());
                }
                hideFragments(transaction);
                transaction.show(borrowerInfoFragment);
                break;
            case TAB_BID_RECORDS:
                if (bidRecordsFragment == null) {
                    bidRecordsFragment = InvestedRecordsFragment.newInstance(pid);
                    transaction.add(R.id.frameLayout, bidRecordsFragment, "" + bidRecordsFragment.getTag());
                }
                hideFragments(transaction);
                transaction.show(bidRecordsFragment);
                break;
        }
        // One commit covers the add, hides and show.
        transaction.commit();
    }

    private void bindProject(ProjectBean projectBean) {
        this.projectBean = projectBean;
        // projectUid comes from the bean's uid and is what the borrower fragment is built with.
        projectUid = this.projectBean.getUid();
        // Runs for every delivered project, not only the first.
        hideLoading();
        bindTabListeners();
    }

    /**
     * init top title bar and back button
     */
    private void initTitleBar() {
        TextView title = (TextView) findViewById(R.id.text_title);
        title.setText(getString(R.string.ui_text_project_details_title));

        findViewById(R.id.button_back).setOnClickListener(this);
    }

    /**
     * init tabs:
     * <p>
     * 1. calculate positions of tabs
     * <p>
     * 2. select the first tab
     */
    private void initTabs() {
        computeTabPositions();
        selectTab(TAB_DETAILS);
    }

    private void computeTabPositions() {
        // Centers a width of 12 density units in each third of the screen. For example, with
        // screenWidth 1080 and density 3: (360 - 36) / 2 = 162, giving positions 162, 522 and 882.
        indicatorOffset = (int) (screenWidth / 3 - 12 * density) / 2;
        navigationView.setX(indicatorOffset);
        tabPositions[0] = indicatorOffset;
        indicatorOffset += screenWidth / 3;
        tabPositions[1] = indicatorOffset;
        indicatorOffset += screenWidth / 3;
        tabPositions[2] = indicatorOffset;
    }

    private void findNavigationView() {
        navigationView = findViewById(R.id.navigation_view);
    }

    private void bindTabListeners() {
        findViewById(R.id.button_project_details).setOnClickListener(this);
        findViewById(R.id.button_project_details_borrower_info).setOnClickListener(this);
        findViewById(R.id.button_project_details_bid_record).setOnClickListener(this);
    }

    @Override
    public void onClose() {
        // The current user is re-read here, because a login may have happened since onCreate.
        user = ApplicationContext.getInstance().getCurrentUser();
        if (user == null) {
            Toast.makeText(this, getString(R.string.toast_text_login_frist), Toast.LENGTH_SHORT).show();
            // After a successful login, onLoginSucceeded calls onClose again.
            redirectToLogin();
        } else {
            Intent intent = new Intent(this, PayCastActivity.class);
            // payType 0 tells PayCastActivity to work with pid.
            intent.putExtra("type_pay_for_key", 0);
            intent.putExtra("pid", pid);
            intent.putExtra("user", user);
            startActivity(intent);
        }
    }

    @Override
    public void onProjectSelected(ProjectBean projectBean) {
        // Called by a fragment through ProjectListener with the loaded project.
        bindProject(projectBean);
    }

    @Override
    protected void onLoginSucceeded() {
        super.onLoginSucceeded();
        onClose();
    }

    @Override
    public void onClick(View view) {
        // The three tab buttons are bound only after bindProject; back is bound from onCreate.
        switch (view.getId()) {
            case R.id.button_back:
                onBackPressed();
                break;
            case R.id.button_project_details:
                selectTab(TAB_DETAILS);
                break;
            case R.id.button_project_details_borrower_info:
                selectTab(TAB_BORROWER_INFO);
                break;
            case R.id.button_project_details_bid_record:
                selectTab(TAB_BID_RECORDS);
                break;
        }
    }

}
