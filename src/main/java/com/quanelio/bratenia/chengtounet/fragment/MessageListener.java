/*
 * Callback that hands one message string to whoever implements it.
 */
package com.quanelio.bratenia.chengtounet.fragment;

public interface MessageListener {

    void onMessage(String message);

}
