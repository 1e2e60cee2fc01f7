/*
 * Writes the outcome of a Tencent share to the verbose log under the "demo" tag and does nothing
 * else with it.
 */
package com.quanelio.bratenia.chengtounet.format.share;

import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class ShareListener implements IUiListener {
    @Override
    public void onCancel() {
        Log.v("demo", "onCancel------->");
    }

    @Override
    public void onError(UiError error) {
        // Writes the error code, message and detail as three separate log lines.
        Log.v("demo", "onError------->" + error.errorCode);
        Log.v("demo", "onError------->" + error.errorMessage);
        Log.v("demo", "onError------->" + error.errorDetail);
    }

    @Override
    public void onComplete(Object response) {
        Log.v("demo", "onComplete------->");
    }
}
