package com.quanelio.bratenia.chengtounet.fragment;

/**
 * Callback for a saved wallet way, and for the way dialog being ready for its data.
 */
public interface OnRecordsActionListener {
    void onWaySaved(int way);

    void onDialogReady();
}  //简单的接口回调
