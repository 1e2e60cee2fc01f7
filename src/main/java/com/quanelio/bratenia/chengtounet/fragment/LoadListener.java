package com.quanelio.bratenia.chengtounet.fragment;

/**
 * Callbacks covering the start, success, failure and end of a load.
 */
public interface LoadListener {

    void onLoadStart();

    void onLoadSuccess();

    void onLoadFailure();

    void onLoadEnd();

}
