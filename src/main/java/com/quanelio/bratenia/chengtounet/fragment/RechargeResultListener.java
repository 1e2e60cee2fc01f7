package com.quanelio.bratenia.chengtounet.fragment;

/**
 * Gets the validation code entered for a recharge.
 */
public interface RechargeResultListener {
    void onCodeEntered(String code);
}
