package com.quanelio.bratenia.chengtounet.fragment;

import com.quanelio.bratenia.chengtounet.bean.Account;

/**
 * Actions of the mine page that the host handles, some passing the current Account.
 */
public interface MineFragmentListener {
    void onRecharge(Account accounts);
    void onAvailableAmount(Account accounts);
    void onFrozenAmount(Account accounts);
    void onInvestRecords();
    void onOpenRecords();
    void onRepaymentRecords();
    void onDebtTransfer();
    void onWallet();
    void onVipInviteCode();
    void onExtraAction();
}
