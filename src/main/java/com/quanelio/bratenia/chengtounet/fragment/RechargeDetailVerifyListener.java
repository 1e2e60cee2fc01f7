/*
 * Single no-argument callback, onConfirm, for confirming a recharge detail.
 */
package com.quanelio.bratenia.chengtounet.fragment;

public interface RechargeDetailVerifyListener {
    void onConfirm();
}
