/*
 * Scanner callback that logs the decoded text, returns it to the caller with RESULT_OK, and then
 * calls onBackPressed.
 */
package com.quanelio.bratenia.chengtounet.zxing;

import android.app.Activity;
import android.content.Intent;

import com.quanelio.bratenia.chengtounet.format.GsonProvider;

import me.bratenia.zxinglibrary.qrcode.OnScanListener;

class ScanResultListener implements OnScanListener {
    final CaptureActivity activity;

    ScanResultListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        GsonProvider.logMessage("zXing","--------> "+result);

        Intent intent=new Intent();
        intent.putExtra("QRcode",result);
        // Set before onBackPressed so this result, not the RESULT_CANCELED default from onCreate,
        // is what the caller receives.
        activity.setResult(Activity.RESULT_OK,intent);
        activity.onBackPressed();
    }
}
