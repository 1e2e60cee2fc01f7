/*
 * Passes wallet request answers to the wallet tab through a weak reference and drops them once the
 * fragment is collected. 40960 reports a failure with the message string, 45055 calls
 * onNotLoggedIn, and 45204 and 45314 carry the response strings for the wallet and for its
 * configuration.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class WalletHandler extends Handler {

    WeakReference<FragmentMainWallet> walletRef;

    public WalletHandler(FragmentMainWallet fragment) {
        walletRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        FragmentMainWallet wallet = walletRef.get();
        if (wallet == null) {
            return;
        }

        switch(msg.what){
            case 40960:
                wallet.onRequestFailed((String) msg.obj);
                break;
            case 45055:
                wallet.onNotLoggedIn();
                break;
            case 45204:
                wallet.onWalletJson((String) msg.obj);
                break;
            case 45314:
                wallet.onWalletConfigJson((String) msg.obj);
                break;
        }
    }
}
