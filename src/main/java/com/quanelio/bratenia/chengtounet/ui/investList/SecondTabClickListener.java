/*
 * Click handler for the second tab: it shows fragment index 1 in MainInvestListsFragment, then
 * marks tab 1 as the selected tab button.
 */
package com.quanelio.bratenia.chengtounet.ui.investList;

import android.view.View;

class SecondTabClickListener implements View.OnClickListener {
    final MainInvestListsFragment fragment;
    SecondTabClickListener(MainInvestListsFragment fragment) {
        this.fragment=fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.fragmentReplace(1);
        fragment.setTabButtonState(1);
    }
}
