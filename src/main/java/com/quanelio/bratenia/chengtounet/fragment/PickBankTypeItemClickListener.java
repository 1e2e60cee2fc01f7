/*
 * Item listener that maps the tapped row to the static bankTypes array and closes the picker.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import android.view.View;
import android.widget.AdapterView;

class PickBankTypeItemClickListener implements AdapterView.OnItemClickListener {
    PickBankTypeDialogFragment fragment;

    PickBankTypeItemClickListener(PickBankTypeDialogFragment fr) {
        fragment = fr;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Rows must stay in bankTypes order; the listener hears the pick before dismiss() closes
        // the dialog.
        fragment.listener.onPicked(PickBankTypeDialogFragment.bankTypes[position]);
        fragment.dismiss();
    }
}
