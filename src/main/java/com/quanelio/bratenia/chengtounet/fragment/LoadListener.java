package com.quanelio.bratenia.chengtounet.fragment;

/**
 * Callbacks of the wallet tab: login is needed, and its tips, turn-in and capital line buttons.
 */
public interface LoadListener {

    void onWalletLoginRequired();

    void onWalletTipsClick();

    void onWalletTurnInClick();

    void onWalletCapitalLineClick();

}
