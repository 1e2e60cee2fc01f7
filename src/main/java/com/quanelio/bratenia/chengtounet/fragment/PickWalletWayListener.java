/*
 * Callback that reports which wallet way was selected, as an int code.
 */
package com.quanelio.bratenia.chengtounet.fragment;

public interface PickWalletWayListener {
    void onWaySelected(int way);
}
