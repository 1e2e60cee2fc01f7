/*
 * Coordinates two lifecycles: start sets a flag and opens the camera once the surface exists,
 * either at once or from surfaceCreated, so the two may come in either order. openCamera creates a
 * fresh decode thread, pairs it with a ResultDecodeHandler and streams preview frames to it. stop
 * undoes all of this and can be called again harmlessly. autoFocus begins a cycle in which each
 * finished focus schedules the next on focusHandler.
 */
package me.bratenia.zxinglibrary.qrcode;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

/**
 * Camera and decode manager for a scan screen (not an Activity): shows the back camera's preview
 * on the SurfaceView and feeds its frames to a DecodeThreadHandler; the decoded text goes to
 * resultCallback, frame previews to imageView when set. Without a camera it does nothing.
 */
public class QRCodeActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    public static String TAG = "QRCodeActivity";

    public ImageView imageView;
    public OnScanListener resultCallback;

    private final SurfaceView surfaceView;
    private final Handler focusHandler = new Handler(Looper.getMainLooper());
    private Camera camera;
    private Camera.Size previewSize;
    private DecodeThreadHandler decodeThread;
    private boolean surfaceReady;
    private boolean started;

    public QRCodeActivity(SurfaceView surfaceView, OnScanListener listener) {
        this.surfaceView = surfaceView;
        this.resultCallback = listener;
        surfaceView.getHolder().addCallback(this);
    }

    public void start() {
        started = true;
        // Without a surface yet, surfaceCreated opens the camera.
        if (surfaceReady) {
            openCamera();
        }
    }

    public void stop() {
        started = false;
        // Cleared first so no queued focus repeat runs after the camera is released.
        focusHandler.removeCallbacksAndMessages(null);
        if (camera != null) {
            // The preview callback is detached before stopping, so onPreviewFrame receives no
            // further frames from this camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
        }
    }

    /**
     * Focuses now and again every ms milliseconds while the camera is open.
     */
    public void autoFocus(int ms) {
        if (camera == null) {
            return;
        }
        try {
            camera.autoFocus(new FocusCallback(ms));
        } catch (RuntimeException e) {
            Log.w(TAG, "autoFocus failed", e);
        }
    }

    private void openCamera() {
        // Prevents a second open when start and surfaceCreated both arrive while the camera is
        // already open.
        if (camera != null) {
            return;
        }
        try {
            // Camera.open returns the first back-facing camera, or null when there is none.
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            // Rotates only the displayed preview for portrait; the frame bytes given to
            // onPreviewFrame keep the sensor's orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceView.getHolder());
            // Read once here, this size supplies the width and height for every decoded frame.
            previewSize = camera.getParameters().getPreviewSize();
        } catch (Exception e) {
            Log.w(TAG, "no camera", e);
            if (camera != null) {
                camera.release();
                camera = null;
            }
            return;
        }
        decodeThread = new DecodeThreadHandler();
        // A new decode thread is made for each open; the handler object is not kept here.
        new ResultDecodeHandler(this, decodeThread);
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // decodeThread is null before openCamera succeeds and after stop, so late frames are
        // dropped.
        if (decodeThread != null && previewSize != null) {
            decodeThread.decode(data, previewSize.width, previewSize.height);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (started) {
            openCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is not released here; only stop does that.
        surfaceReady = false;
    }

    private class FocusCallback implements Camera.AutoFocusCallback, Runnable {
        private final int ms;

        FocusCallback(int ms) {
            this.ms = ms;
        }

        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            // Schedules the next focus ms later whether or not focus succeeded. The repeat goes
            // through autoFocus, so the cycle ends once camera is null.
            focusHandler.postDelayed(this, ms);
        }

        @Override
        public void run() {
            autoFocus(ms);
        }
    }
}
