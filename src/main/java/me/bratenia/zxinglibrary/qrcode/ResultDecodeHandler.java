/*
 * Passes decode callbacks to the scanning activity: preview bitmaps go to its image view, and
 * decoded text goes to its result callback.
 */
package me.bratenia.zxinglibrary.qrcode;

import android.graphics.Bitmap;
import android.util.Log;

class ResultDecodeHandler extends DecodeCallbackBase {

    final QRCodeActivity activity;

    public ResultDecodeHandler(QRCodeActivity activity, DecodeThreadHandler decodeThread) {
        super(decodeThread);
        this.activity = activity;
    }

    @Override
    protected void onDecodeProgress(Bitmap preview) {
        Log.d(QRCodeActivity.TAG, "onDecodeProgress");
        // Without an image view, the preview is only logged.
        if (activity.imageView != null) {
            activity.imageView.setImageBitmap(preview);
        }
    }

    @Override
    protected void onDecodeResult(String result) {
        // With no callback set, the decoded text is dropped after a warning.
        if (activity.resultCallback == null) {
            Log.w(QRCodeActivity.TAG, "WARNING ! QRCode result ignored !");
        } else {
            activity.resultCallback.onResult(result);
        }
    }
}
