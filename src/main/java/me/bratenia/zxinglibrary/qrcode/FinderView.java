/*
 * Each onDraw centres a square whose side is three fifths of the shorter view side, covers the
 * area around it with four translucent black rectangles and outlines it in white. While running,
 * it draws a green line, advances it and schedules the next redraw about 16 ms later, so the
 * animation continues through redraws alone.
 */
package me.bratenia.zxinglibrary.qrcode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Overlay over the camera preview: dims everything but a centred square frame and, between
 * start() and stop(), moves a scan line down through the frame.
 */
public class FinderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private boolean running;
    private int lineOffset;

    public FinderView(Context context) {
        super(context);
    }

    public FinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        running = true;
        invalidate();
    }

    /**
     * Only clears the flag; the next pending redraw draws no line and schedules no further
     * redraws.
     */
    public void stop() {
        running = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // E.g. a 1080x1920 view gives side 648 and a frame from (216,636) to (864,1284).
        int side = Math.min(width, height) * 3 / 5;
        frame.set((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x60000000);
        // Top band, left and right strips beside the frame, then bottom band, so no rectangle
        // covers the frame itself.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        // The outline is 2 dp wide, e.g. 6 px at density 3, and the scan line is inset by that
        // amount at each end.
        float stroke = getResources().getDisplayMetrics().density * 2;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.WHITE);
        canvas.drawRect(frame, paint);

        // side > 0 keeps the modulo below from dividing by zero while the view has no size.
        if (running && side > 0) {
            paint.setColor(Color.GREEN);
            float y = frame.top + lineOffset;
            canvas.drawLine(frame.left + stroke, y, frame.right - stroke, y, paint);
            // Moves side/60 px per frame, at least 1, and wraps to the top, e.g. 10 px per frame
            // when side is 648.
            lineOffset = (lineOffset + Math.max(1, side / 60)) % side;
            postInvalidateDelayed(16);
        }
    }
}
