/*
 * Callback that reports a confirmed phone number together with an int type.
 */
package com.quanelio.bratenia.chengtounet.fragment;

public interface PhoneActionListener {
    void onConfirm(String phone, int type);
}
