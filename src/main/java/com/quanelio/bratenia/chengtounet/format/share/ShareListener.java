package com.quanelio.bratenia.chengtounet.format.share;

import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Only logs the outcome. Nothing is passed back to whoever started the share.
 */
public class ShareListener implements IUiListener {
    @Override
    public void onCancel() {
        Log.v("demo", "onCancel------->");
    }

    @Override
    public void onError(UiError arg0) {
        Log.v("demo", "onError------->" + arg0.errorCode);
        Log.v("demo", "onError------->" + arg0.errorMessage);
        Log.v("demo", "onError------->" + arg0.errorDetail);
    }

    @Override
    public void onComplete(Object arg0) {
        Log.v("demo", "onComplete------->");
    }
}
