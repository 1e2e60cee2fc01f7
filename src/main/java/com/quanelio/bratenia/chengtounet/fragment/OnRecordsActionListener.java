package com.quanelio.bratenia.chengtounet.fragment;

/**
 * Callback for a record row action by id, and for one general action.
 */
public interface OnRecordsActionListener {
    void onRecordAction(int id);

    void onAction();
}  //简单的接口回调
