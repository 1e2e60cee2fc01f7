/*
 * Stand-in for me.bratenia.lianlianpaylibrary.PayCallback (the LianLian Pay wrapper library),
 * which no reachable registry serves: what the app is told when a payment is made.
 */
package me.bratenia.lianlianpaylibrary;

public interface PayCallback {
    void paySucceed();
}
