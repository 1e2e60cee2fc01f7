/*
 * Click listener that keeps a MainInvestListsFragment reference; its onClick takes no action.
 */
package com.quanelio.bratenia.chengtounet.ui.investList;

import android.view.View;

class InvestListsClickListener implements View.OnClickListener {
    final MainInvestListsFragment fragment;
    InvestListsClickListener(MainInvestListsFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {

    }

}
