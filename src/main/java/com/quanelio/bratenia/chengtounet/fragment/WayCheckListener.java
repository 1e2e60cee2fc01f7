/*
 * Turns the checked radio button into a way code in selectedWay of WalletModifyWayDialogFragment.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import android.widget.RadioGroup;

import com.quanelio.bratenia.chengtounet.R;

class WayCheckListener implements RadioGroup.OnCheckedChangeListener {

    WalletModifyWayDialogFragment fragment;

    WayCheckListener(WalletModifyWayDialogFragment fr) {
        fragment = fr;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Here none gives 0, principal 1, and principal and interest 2, unlike
        // WalletWayCheckedListener's codes. Other ids leave selectedWay as it was.
        switch (checkedId) {
            case R.id.radioButton_wallet_way_use_principal:
                fragment.selectedWay = 1;
                break;
            case R.id.radioButton_wallet_way_use_principal_and_interest:
                fragment.selectedWay = 2;
                break;
            case R.id.radioButton_wallet_way_use_none:
                fragment.selectedWay = 0;
                break;

        }
    }
}
