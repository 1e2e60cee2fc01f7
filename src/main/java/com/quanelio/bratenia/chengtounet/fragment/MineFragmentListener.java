/*
 * Callbacks for the account screen: recharge, deposit and property info receive an Account,
 * onLoginRequired asks for login, and the rest report taps.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import com.quanelio.bratenia.chengtounet.bean.Account;

public interface MineFragmentListener {
    void onRechargeClick(Account account);
    void onDepositClick(Account account);
    void onPropertyInfoClick(Account account);
    void onLoginRequired();
    void onMessageClick();
    void onInvestInfoClick();
    void onCapitalInfoClick();
    void onSecureCenterClick();
    void onManageCardClick();
    void onMoreClick();
}
