/*
 * Camera screen that scans a QR code for its caller. onCreate sets up the title bar, sizes the
 * camera surface and finder overlay, builds the QRCodeActivity scanner with a ScanResultListener,
 * and marks the result as cancelled until a scan succeeds. onResume starts the scanner and overlay
 * and schedules an autofocus task after 1500 ms; onPause stops both and removes that task.
 */
package com.quanelio.bratenia.chengtounet.zxing;

import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.base.BaseActivity;

import me.bratenia.zxinglibrary.qrcode.FinderView;
import me.bratenia.zxinglibrary.qrcode.QRCodeActivity;

/**
 * Scans a QR code and returns its text in the "QRcode" extra.
 */
public class CaptureActivity extends BaseActivity {

    /**
     * Package-visible so RestartScanTask can call autoFocus on it.
     */
    QRCodeActivity captureManager;
    private int titleHeight;
    private FinderView finderView;

    private void initTitleBar() {
        {
            titleHeight = findViewById(R.id.titleLayout).getHeight();
            ((TextView) findViewById(R.id.text_title)).setText(R.string.title_activity_capture);
            findViewById(R.id.button_back).setOnClickListener(new CaptureBackClickListener(this));
        }
    }

    private void initPlaceholder() {
    }

    private void initCamera() {
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        float width=screenWidth;
        // Screen-wide area plus 96 dp of extra height; for example, screenWidth 1080 and density 3
        // give 1080 + 288 = 1368 px.
        float height=width+density*2.0F*48.0F;
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams( screenWidth, (int) height);
        surfaceView.setLayoutParams(params);

        finderView= (FinderView) findViewById(R.id.viewFindView);
        // Same size as the surface, so the finder overlay covers exactly the camera preview.
        finderView.setLayoutParams(new RelativeLayout.LayoutParams( screenWidth, (int) height));
        captureManager=new QRCodeActivity(surfaceView,new ScanResultListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_capture);
        initTitleBar();
        initPlaceholder();
        initCamera();

        // Default result, so leaving by the back button returns RESULT_CANCELED;
        // ScanResultListener replaces it with RESULT_OK after a scan.
        setResult(RESULT_CANCELED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        captureManager.stop();
        // Removes a pending autofocus run so it cannot call into the stopped scanner.
        handler.removeCallbacks(autoFocusTask);
        finderView.stop();
    }

    /**
     * Initialized at construction, before onCreate, even though it is declared below the lifecycle
     * methods.
     */
    private final Handler handler = new Handler();
    private final Runnable autoFocusTask = new RestartScanTask(this);

    @Override
    protected void onResume() {
        super.onResume();
        captureManager.start();
        handler.postDelayed(autoFocusTask , 1500);
        finderView.start();
    }

}
