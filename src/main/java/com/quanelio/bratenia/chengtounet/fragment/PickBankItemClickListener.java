package com.quanelio.bratenia.chengtounet.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.quanelio.bratenia.chengtounet.bean.Bank;

class PickBankItemClickListener implements AdapterView.OnItemClickListener {
    PickBankDialogFragment fragment;

    PickBankItemClickListener(PickBankDialogFragment fr) {
        fragment = fr;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Picks the bank at the clicked row index, so the list rows must stay in the same order as
        // fragment.banks, and the listener is told before fragment.dismiss() runs.
        fragment.listener.onBankPicked(fragment.banks.get(position));
        fragment.dismiss();
    }
}
