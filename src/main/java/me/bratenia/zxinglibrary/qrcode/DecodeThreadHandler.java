/*
 * Pairs a decode method, called from the preview callback, with a private HandlerThread. decode
 * posts a frame with its width and height as arg1 and arg2. handleMessage, on that thread, renders
 * and reports a thumbnail, then tries to read a QR code and reports the text on success. The flags
 * busy and done are volatile because both threads read and write them, and they gate decode so at
 * most one frame is queued.
 */
package me.bratenia.zxinglibrary.qrcode;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * Decodes camera preview frames (NV21) on its own thread with ZXing's QRCodeReader. Frames that
 * arrive while one is being decoded are dropped; after the first result no more are taken.
 */
public class DecodeThreadHandler extends Handler {
    private final QRCodeReader reader = new QRCodeReader();
    private DecodeCallbackBase callback;
    private volatile boolean busy;
    private volatile boolean done;

    public DecodeThreadHandler() {
        super(startThread());
    }

    private static Looper startThread() {
        HandlerThread thread = new HandlerThread("QRCodeDecode");
        thread.start();
        return thread.getLooper();
    }

    void setCallback(DecodeCallbackBase callback) {
        this.callback = callback;
    }

    public void decode(byte[] data, int width, int height) {
        if (busy || done || data == null) {
            return;
        }
        // busy is set before posting and cleared only after the frame is handled, so frames
        // arriving in between return early.
        busy = true;
        obtainMessage(0, width, height, data).sendToTarget();
    }

    public void quit() {
        // Stops the looper thread; any messages still queued are discarded.
        getLooper().quit();
    }

    @Override
    public void handleMessage(Message msg) {
        byte[] data = (byte[]) msg.obj;
        // The crop covers the whole frame from (0,0), so width and height must match the frame's
        // layout.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, msg.arg1, msg.arg2,
                0, 0, msg.arg1, msg.arg2, false);
        Bitmap preview = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
                source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
        callback.obtainMessage(DecodeCallbackBase.DECODE_PROGRESS, preview).sendToTarget();
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            // done is set before the result is sent, so later decode calls stop at once. It is
            // never cleared, so a new scan needs a new instance.
            done = true;
            callback.obtainMessage(DecodeCallbackBase.DECODE_RESULT, result.getText()).sendToTarget();
        } catch (ReaderException e) {
            // no QR code in this frame
        } finally {
            // The reader's state is reset between frames, and busy is cleared on every path,
            // including frames without a code.
            reader.reset();
            busy = false;
        }
    }
}
