/*
 * Main-thread side of the decoder. Its constructor binds it to the DecodeThreadHandler, and it
 * then routes that thread's messages: what 1 goes to onDecodeProgress with a Bitmap, and what 2
 * goes to onDecodeResult with the decoded text.
 */
package me.bratenia.zxinglibrary.qrcode;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Receives on the main thread what the decode thread reports: a preview of each frame tried and
 * the decoded text.
 */
public abstract class DecodeCallbackBase extends Handler {
    static final int DECODE_PROGRESS = 1;
    static final int DECODE_RESULT = 2;

    protected final DecodeThreadHandler decodeThread;

    public DecodeCallbackBase(DecodeThreadHandler decodeThread) {
        super(Looper.getMainLooper());
        this.decodeThread = decodeThread;
        // The thread keeps only the latest callback, so this must be created before the first
        // decode call, since the thread sends each frame's messages to whatever callback is set.
        decodeThread.setCallback(this);
    }

    protected abstract void onDecodeProgress(Bitmap preview);

    protected abstract void onDecodeResult(String result);

    @Override
    public void handleMessage(Message msg) {
        // Any other what value is ignored.
        switch (msg.what) {
            case DECODE_PROGRESS:
                onDecodeProgress((Bitmap) msg.obj);
                break;
            case DECODE_RESULT:
                onDecodeResult((String) msg.obj);
                break;
        }
    }
}
