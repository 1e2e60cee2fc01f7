/*
 * Turns the checked radio button into a wallet way code in selectedWay of
 * PickWalletWayDialogFragment.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import android.widget.RadioGroup;

import com.quanelio.bratenia.chengtounet.R;

class WalletWayCheckedListener implements RadioGroup.OnCheckedChangeListener {

    PickWalletWayDialogFragment fragment;

    WalletWayCheckedListener(PickWalletWayDialogFragment fr) {
        fragment = fr;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Principal gives 0, principal and interest gives 1, and "no" gives 2; this numbering
        // differs from WayCheckListener's. Other ids leave selectedWay unchanged.
        switch (checkedId) {
            case R.id.radioButton_wallet_way_use_principal:
                fragment.selectedWay = 0;
                break;
            case R.id.radioButton_wallet_way_use_principal_and_interest:
                fragment.selectedWay = 1;
                break;
            case R.id.radioButton_wallet_way_no:
                fragment.selectedWay = 2;
                break;

        }
    }
}
