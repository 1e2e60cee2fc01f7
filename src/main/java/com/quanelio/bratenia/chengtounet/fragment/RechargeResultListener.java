package com.quanelio.bratenia.chengtounet.fragment;

/**
 * Gets the url that comes back from a recharge.
 */
public interface RechargeResultListener {
    void onResult(String url);
}
