/*
 * Click listener holding a FragmentMainWallet; its onClick body is empty, so taps change nothing.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import android.view.View;

class WalletClickListener implements View.OnClickListener {

    FragmentMainWallet fragment;

    WalletClickListener(FragmentMainWallet fr) {
        fragment = fr;
    }

    @Override
    public void onClick(View v) {
    }
}
