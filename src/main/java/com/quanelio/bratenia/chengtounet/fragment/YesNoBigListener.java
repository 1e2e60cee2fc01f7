/*
 * Callback pair for a two-button choice: onSure to confirm, onCancel to back out.
 */
package com.quanelio.bratenia.chengtounet.fragment;

public interface YesNoBigListener {
    void onSure();

    void onCancel();
}
