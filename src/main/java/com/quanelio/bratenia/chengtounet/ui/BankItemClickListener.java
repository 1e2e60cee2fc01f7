/*
 * Opens AddBankActivity for the tapped row of the bank-management list. The current user and that
 * row's bank go in as intent extras, and the launch goes through the screen's
 * startActivityWithAnim.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class BankItemClickListener implements AdapterView.OnItemClickListener {

    final BankManageActivity activity;

    BankItemClickListener(BankManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, AddBankActivity.class);
        // putExtra accepts the user and the bank only as Serializable or Parcelable values, so
        // both types must be one of these.
        intent.putExtra("user", activity.user);
        // position indexes bankList directly, so the list must match the adapter's order and size.
        intent.putExtra("bank", activity.bankList.get(position));
        activity.startActivityWithAnim(intent);
    }
}
