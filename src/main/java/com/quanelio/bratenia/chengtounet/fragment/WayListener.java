package com.quanelio.bratenia.chengtounet.fragment;

/**
 * Callback reporting the chosen way.
 */
public interface WayListener {

    void onWaySelected(int way);

}
