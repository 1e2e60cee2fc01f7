/*
 * Spinner listener for the recharge bank dialog that writes the chosen bank into the fragment's
 * fields, except for the last entry, which leaves the dialog.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import android.view.View;
import android.widget.AdapterView;

class BankSpinnerSelectedListener implements AdapterView.OnItemSelectedListener{

    RechargeBankVerifyDialogFragment fragment;

    BankSpinnerSelectedListener(RechargeBankVerifyDialogFragment fr) {
        fragment = fr;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        //最后一项交给回调处理
        if (position == fragment.bankNames.length - 1) {
            // The last position is special: with five names, position 4 dismisses the dialog and
            // then calls onOpenBankPicker.
            fragment.dismiss();
            fragment.listener.onOpenBankPicker();

        } else {
            // Any other position stores both the name and its index, e.g. position 2 stores
            // bankNames[2] and 2.
            fragment.selectedBank = fragment.bankNames[position];
            fragment.selectedIndex = position;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        //do nothing
    }
}
