/*
 * Hosts a single records list, chosen by the intent's "FLAG" extra and built for the user in the
 * "UUID" extra. onCreate copies both extras into static fields, wires the back button and sets the
 * title. It then picks up any fragment already in the frame before calling showFragment, so a
 * restored fragment is reused and not added twice. The activity implements the fragments' callback
 * interfaces. Dialog and leave-way callbacks are passed on only while the shown fragment is a
 * WalletRecordsFragment.
 */
package com.quanelio.bratenia.chengtounet.ui.userInfo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.base.BaseActivity;
import com.quanelio.bratenia.chengtounet.bean.Capital;
import com.quanelio.bratenia.chengtounet.bean.ProjectUser;
import com.quanelio.bratenia.chengtounet.bean.WalletRunning;
import com.quanelio.bratenia.chengtounet.fragment.OnRecordsActionListener;
import com.quanelio.bratenia.chengtounet.ui.userInfo.account.AccountRecordsFragment;
import com.quanelio.bratenia.chengtounet.ui.userInfo.account.InvestRecordsFragment;
import com.quanelio.bratenia.chengtounet.ui.userInfo.account.OnCapitalSelectedListener;
import com.quanelio.bratenia.chengtounet.ui.userInfo.account.OnProjectUserSelectedListener;
import com.quanelio.bratenia.chengtounet.ui.userInfo.wallet.WalletRecordsFragment;
import com.quanelio.bratenia.chengtounet.ui.userInfo.wallet.WalletRecordListener;

public class UserActivity extends BaseActivity implements
        OnRecordsActionListener, OnCapitalSelectedListener,
        OnProjectUserSelectedListener, WalletRecordListener {
    /**
     * Static, so the value outlives this activity and is shared by every instance. Each onCreate
     * overwrites it with the "UUID" extra, which is null when that extra is missing.
     */
    public static String userUuid = "";
    /**
     * Also static, and also used as the default for the "FLAG" lookup. An intent without that
     * extra therefore reuses an earlier instance's flag, or -1 the first time, which gives an
     * empty title and no fragment.
     */
    public static int requestFlag = -1;

    /**
     * The fragment in R.id.frameLayout, either restored by the fragment manager or created by
     * showFragment; cleared in onDestroy.
     */
    private Fragment currentFragment;

    // flag: 0 = invest records, 1 = account capital records, 2 = wallet capital records
    private void updateTitle(int flag) {
        // Stays empty for any flag outside 0 to 2, such as the -1 default.
        String title = "";
        switch (flag) {
            case 0:
                title = getString(R.string.ui_text_user_account_invest_info_title);
                break;
            case 1:
                title = getString(R.string.ui_text_user_capital_record_title);
                break;
            case 2:
                title = getString(R.string.ui_text_wallet_capital_line_title);
                break;
        }
        // Needs the layout set by setContentView in onCreate.
        TextView titleText = (TextView) findViewById(R.id.text_title);
        titleText.setText(title);

    }

    private void showFragment(int newFlag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (newFlag) {
            case 0:
                // A fragment restored after recreation is kept and shown as it is, even if its
                // type differs from newFlag; a new one is added only when the frame is empty.
                if (currentFragment == null) {
                    currentFragment = InvestRecordsFragment.newInstance(userUuid);
                    // The fragment is tagged with the string form of the value from getId().
                    transaction.add(R.id.frameLayout, currentFragment,
                            "" + currentFragment.getId());
                }
                transaction.show(currentFragment);
                break;
            case 1:
                if (currentFragment == null) {
                    currentFragment = AccountRecordsFragment
                            .newInstance(userUuid);
                    transaction.add(R.id.frameLayout, currentFragment, ""
                            + currentFragment.getId());
                }
                transaction.show(currentFragment);

                break;
            case 2:
                if (currentFragment == null) {
                    currentFragment = WalletRecordsFragment.newInstance(userUuid);
                    transaction.add(R.id.frameLayout, currentFragment,
                            "" + currentFragment.getId());
                }
                transaction.show(currentFragment);

                break;
            // For -1 or any other unknown flag nothing is added or shown, but the empty
            // transaction is still committed.
            default:
                break;
        }

        // commit() schedules the transaction, so the fragment is not in place yet when onCreate
        // returns.
        transaction.commit();

    }


    private void initTitleBar() {
        findViewById(R.id.button_back).setOnClickListener(new BackClickListener(this));

    }

    @Override
    public void onDialogReady() {
        // Reaches the wallet list only while it is the shown fragment; otherwise the callback is
        // dropped.
        if (currentFragment instanceof WalletRecordsFragment) {
            ((WalletRecordsFragment) currentFragment).setUpModifyWayDialog();
        }

    }

    @Override
    public void onWaySaved(int flag) {
        if (currentFragment instanceof WalletRecordsFragment) {
            ((WalletRecordsFragment) currentFragment).applyLeaveAction(flag);
        }

    }

    @Override
    public void onRecordClick(WalletRunning runningRecord) {

    }

    @Override
    public void onCapitalSelected(Capital capital) {


    }

    @Override
    public void onProjectUserSelected(ProjectUser projectUser) {


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other);
        userUuid = getIntent().getStringExtra("UUID");
        requestFlag = getIntent().getIntExtra("FLAG", requestFlag);
        initTitleBar();
        updateTitle(requestFlag);
        // After a recreation, e.g. a rotation, the fragment manager has already restored the list.
        currentFragment = fragmentManager.findFragmentById(R.id.frameLayout);
        showFragment(requestFlag);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the reference to the fragment; the static userUuid and requestFlag keep their
        // values.
        currentFragment = null;

    }



}
