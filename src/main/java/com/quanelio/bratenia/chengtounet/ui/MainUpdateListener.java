/*
 * Receives the result of the Umeng update check. Only when the status says an update exists does
 * it show Umeng's update dialog over the main screen with the returned info; every other status
 * does nothing.
 */
package com.quanelio.bratenia.chengtounet.ui;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

class MainUpdateListener implements UmengUpdateListener {

    final MainActivity activity;

    MainUpdateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        switch (updateStatus) {
            case UpdateStatus.Yes: // has update
                UmengUpdateAgent.showUpdateDialog(activity, updateInfo);
                break;
        }
    }
}
