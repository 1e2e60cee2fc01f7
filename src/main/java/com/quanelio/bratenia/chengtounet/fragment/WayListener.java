package com.quanelio.bratenia.chengtounet.fragment;

/**
 * Callback of the password confirm dialog, with the request code it was opened for.
 */
public interface WayListener {

    void onPasswordConfirmed(int requestCode);

}
