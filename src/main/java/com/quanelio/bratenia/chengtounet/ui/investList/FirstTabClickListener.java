/*
 * Click handler for the first tab: it shows fragment index 0 in MainInvestListsFragment, then
 * marks tab 0 as the selected tab button.
 */
package com.quanelio.bratenia.chengtounet.ui.investList;

import android.view.View;

class FirstTabClickListener implements View.OnClickListener {
    final MainInvestListsFragment fragment;
    FirstTabClickListener(MainInvestListsFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.fragmentReplace(0);
        fragment.setTabButtonState(0);
    }
}
