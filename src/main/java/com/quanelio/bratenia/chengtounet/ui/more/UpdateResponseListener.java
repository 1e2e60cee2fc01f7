package com.quanelio.bratenia.chengtounet.ui.more;

import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

/**
 * Handles the result of an update check.
 */
class UpdateResponseListener implements UmengUpdateListener {
    final MoreActivity activity;
    UpdateResponseListener(MoreActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        switch (updateStatus) {
            // Only statuses Yes, No and Timeout get a response. Any other status shows nothing.
            case UpdateStatus.Yes: // has update
                // Shows the update dialog here because automatic popup was turned off.
                UmengUpdateAgent.showUpdateDialog(activity, updateInfo);
                break;
            case UpdateStatus.No: // has no update
                Toast.makeText(activity, "已是最新", Toast.LENGTH_SHORT).show();
                break;
            case UpdateStatus.Timeout: // time out
                Toast.makeText(activity, "超时", Toast.LENGTH_SHORT).show();
                break;
        }
    }

}
