/*
 * Shows an image that one finger drags and two fingers pinch-zoom, by turning touch events into
 * changes of a matrix and drawing the drawable through it. onTouchEvent tracks the first pointer
 * and, while a second pointer sits at index 1, the distance between the two. zoomAt scales
 * transformMatrix by the ratio of successive distances about their midpoint, and panBy moves it by
 * the first pointer's step. Both pass transformMatrix to setImageMatrix, which copies it into
 * baseMatrix, the matrix that onDraw and the bounds check read. setImageBitmap resets all three
 * matrices to the ImageView's current image matrix.
 */
package com.quanelio.bratenia.chengtounet.cusview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.quanelio.bratenia.chengtounet.format.GsonProvider;

/**
 * 可以缩放或拖动的图片控件
 *
 */
public class CusGestureImageView extends ImageView {

    //源文件
    private Bitmap bitmap;

    //源文件大小
    private int bitmapWidth, bitmapHeight;

    //控件中的图片大小
    private float viewImageWidth, viewImageHeight;

    //当前矩阵的情况
    private Matrix baseMatrix = new Matrix();
    /**
     * Scratch buffer for the nine matrix entries; each getter overwrites it, so read a value
     * before calling the next getter.
     */
    private final float[] matrixValues = new float[9];

    /**
     * A second-pointer index of 1 turns zooming on in ACTION_MOVE, and 0 turns it off.
     */
    private int primaryPointerIndex = 0;
    private int secondaryPointerIndex = 0;

    //动作事件：主动作
    private float firstDownX, firstDownY;
    private float firstMoveX, firstMoveY;

    //动作事件：辅动作
    private float secondDownX, secondDownY;
    private float secondMoveX, secondMoveY;

    //两指缩放的中点
    private float midDownX, midDownY;
    private float midMoveX, midMoveY;

    //缩放和偏移量
    private float scaleFactor;
    private float focusX, focusY;

    //手势偏移修正值
    private float startOffsetX = 0;
    private float startOffsetY = 0;

    //最后一次双指事件的实际像素长度
    private double lastSpan;

    //当前双指事件的像素长度
    private double span;


    /**************缩放和偏移变量*************/

    //动态中的矩阵
    private Matrix transformMatrix = new Matrix();

    //保存下来的上一次位置
    private Matrix savedMatrix = new Matrix();

    //最后一次手势拖动点
    private float lastTranslateX, lastTranslateY;

    public CusGestureImageView(Context context) {
        super(context);
    }

    public CusGestureImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CusGestureImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A bitmap drawable already given by the inflated layout goes through setImageBitmap to
        // fill the size fields and reset the matrices, which the field initializers have created
        // by now; the one-argument constructor has no such step.
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bmp = bitmapDrawable.getBitmap();
            setImageBitmap(bmp);
        }
    }

    /**
     * 缩放
     *
     * @param oldSpan  旧的两指间距
     * @param newSpan  新的两指间距
     * @param focusX   两指缩放的中心X
     * @param focusY   两指缩放的中心Y
     */
    private void zoomAt(double oldSpan, double newSpan, float focusX, float focusY) {
        // Ratios of successive spans multiply on transformMatrix, so a gesture's total zoom is
        // last span over first: spans 200, 220, 250 give 1.1 then about 1.136, together 1.25. A
        // zero new span changes nothing.
        if (newSpan != 0) {
            scaleFactor = (float) (newSpan / oldSpan);
            transformMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            setImageMatrix(transformMatrix);
        }
    }

    /**
     * 手势平移
     *
     * @param lastX  上一次手势触发点的X
     * @param lastY  上一次手势触发点的Y
     * @param focusX 当前手势触发点的X
     * @param focusY 当前手势触发点的Y
     */
    private void panBy(float lastX, float lastY, float focusX, float focusY) {
        // A zero last point means no previous drag position since the last down or up, so the
        // first move of a drag only records a position and does not jump the image.
        if (lastX != 0 && lastY != 0) {
            // postTranslate applies the step after all earlier scaling, so it is in screen pixels
            // at any zoom: moving from x 300 to 310 shifts the image 10 pixels right.
            transformMatrix.postTranslate(focusX - lastX, focusY - lastY);
            setImageMatrix(transformMatrix);
        }
    }

    /**
     * 图片左右两边是否都在控件范围内
     * @return                  true为左右两边都在控件内，否则为false
     */
    private boolean isWithinBounds(){
        // True only when both mapped image edges lie strictly inside the view width, e.g. left 40
        // and right 1000 in a 1080-wide view; with no drawable the rectangle is empty at 0 and the
        // answer is false.
        RectF rectF = getMatrixRectF();
        float pageWidth = getWidth();
        boolean withinLeft = rectF.left > 0;
        boolean withinRight = rectF.right < pageWidth;
        return withinLeft && withinRight;
    }

    /**
     * 获取当前矩阵信息的矩形
     */
    private RectF getMatrixRectF() {
        // baseMatrix is the copy onDraw concatenates, so this rectangle is where the drawable was
        // last drawn.
        Matrix matrix = baseMatrix;

        RectF rectF = new RectF();
        Drawable d = getDrawable();
        if (null != d) {
            rectF.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(rectF);
        }
        return rectF;
    }

    /**
     * 获取缩放率
     */
    private float getScaleRate() {
        getImageMatrix().getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * 获取屏幕X（中心）上移动的距离
     */
    private float getTranslateX() {
        getImageMatrix().getValues(matrixValues);
        return matrixValues[Matrix.MTRANS_X];
    }

    /**
     * 获取屏幕Y（中心）上移动的距离
     */
    private float getTranslateY() {
        getImageMatrix().getValues(matrixValues);
        return matrixValues[Matrix.MTRANS_Y];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing is done by hand with baseMatrix instead of by ImageView, so every change of the
        // shown image must go through setImageMatrix to keep baseMatrix current. The drawable is
        // the one every image setter fills; before any image there is nothing to draw.
        Drawable drawable = getDrawable();
        if (drawable != null) {
            canvas.save();
            canvas.concat(baseMatrix);
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN: {
                primaryPointerIndex = MotionEventCompat.getActionIndex(event);
                GsonProvider.logMessage("demo", "动作事件：主动作(" + primaryPointerIndex + ")按下");
                // Resetting the span and the drag point starts each gesture fresh, also after a
                // cancelled one; the first zoom uses the span seeded by ACTION_POINTER_DOWN.
                lastSpan = 0;
                lastTranslateX = 0;
                lastTranslateY = 0;
                break;
            }
            case MotionEvent.ACTION_UP: {
                primaryPointerIndex = MotionEventCompat.getActionIndex(event);
                GsonProvider.logMessage("demo", "动作事件：主动作(" + primaryPointerIndex + ")抬起");
                lastTranslateX = 0;
                lastTranslateY = 0;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                firstMoveX = MotionEventCompat.getX(event, primaryPointerIndex);
                firstMoveY = MotionEventCompat.getY(event, primaryPointerIndex);
                focusX = firstMoveX;
                focusY = firstMoveY;
                // Zoom runs only while the second pointer went down at index 1 and has not lifted;
                // a later pointer at another index replaces it and stops zooming.
                if (secondaryPointerIndex == 1) {
                    secondMoveX = MotionEventCompat.getX(event, secondaryPointerIndex);
                    secondMoveY = MotionEventCompat.getY(event, secondaryPointerIndex);
                    midMoveX = (firstMoveX + secondMoveX) / 2;
                    midMoveY = (firstMoveY + secondMoveY) / 2;
                    span = Math.sqrt((firstMoveX - secondMoveX) * (firstMoveX - secondMoveX) + (firstMoveY - secondMoveY) * (firstMoveY - secondMoveY));
                    zoomAt(lastSpan, span, midMoveX, midMoveY);
                    lastSpan = span;
                }
                // With both image edges inside the view, the parent is told not to intercept and
                // this move skips panning, leaving the drag point as it was; otherwise the first
                // finger drags the image.
                if (isWithinBounds()) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                }
                panBy(lastTranslateX, lastTranslateY, focusX, focusY);
                lastTranslateX = focusX;
                lastTranslateY = focusY;
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                firstDownX = MotionEventCompat.getX(event, primaryPointerIndex);
                firstDownY = MotionEventCompat.getY(event, primaryPointerIndex);
                // getActionIndex is the index of the pointer that just went down; only index 1
                // enables zoom in ACTION_MOVE.
                secondaryPointerIndex = MotionEventCompat.getActionIndex(event);
                secondDownX = MotionEventCompat.getX(event, secondaryPointerIndex);
                secondDownY = MotionEventCompat.getY(event, secondaryPointerIndex);
                midDownX = (firstDownX + secondDownX) / 2;
                midDownY = (firstDownY + secondDownY) / 2;
                // Seeds the span for the first zoom step; fingers at (100,100) and (400,500) give
                // 500.
                lastSpan = Math.sqrt((firstDownX - secondDownX) * (firstDownX - secondDownX) + (firstDownY - secondDownY) * (firstDownY - secondDownY));
                GsonProvider.logMessage("demo", "动作事件：辅动作(" + secondaryPointerIndex + ")按下");
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                secondaryPointerIndex = MotionEventCompat.getActionIndex(event);
                GsonProvider.logMessage("demo", "动作事件：辅动作(" + secondaryPointerIndex + ")抬起");
                // The lifted index is only logged. Resetting to 0 ends zooming, and clearing the
                // drag point keeps the remaining finger, whose index may now be 0, from panning by
                // the gap between the two fingers.
                secondaryPointerIndex = 0;
                lastTranslateX = 0;
                lastTranslateY = 0;
                break;
            }
            default: {
                super.onTouchEvent(event);
            }
        }
        // Claiming every event keeps the rest of each gesture coming to this view.
        return true;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        bitmapHeight = bm.getHeight();
        bitmapWidth = bm.getWidth();
        // bm must be non-null, as its size is read above; all three matrices restart from the
        // ImageView's current image matrix.
        baseMatrix.set(getImageMatrix());
        transformMatrix.set(getImageMatrix());
        savedMatrix.set(getImageMatrix());
        float[] values = new float[9];
        baseMatrix.getValues(values);
        // View size in bitmap pixels, e.g. a 1080-wide view at x scale 2 covers 540; before layout
        // getWidth() is 0, so these are 0 too.
        viewImageWidth = getWidth() / values[Matrix.MSCALE_X];
        viewImageHeight = (getHeight() / values[Matrix.MSCALE_Y]);
        GsonProvider.logMessage("demo", "---------开始时图片的初始属性：\n源文件大小：[" + bitmapWidth + "," + bitmapHeight +
                "]\n控件中图像大小：[" + viewImageWidth + "," + viewImageHeight + "]\n矩阵数据：[\n" + values[0] + "   " + values[1] + "   " + values[2] + "\n" + values[3] + "   " + values[4] + "   " + values[5] + "\n" + values[6] + "   " + values[7] + "   " + values[8] + "\n]");
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        super.setImageMatrix(matrix);
        // Matrix.set copies the entries, so baseMatrix keeps this step's values while
        // transformMatrix goes on changing.
        baseMatrix.set(matrix);
    }
}
