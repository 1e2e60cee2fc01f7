/*
 * Shows a header image that one finger pans and two fingers pinch-zoom, like CusGestureImageView
 * but without a bounds check, so every move pans by the first finger's step, also while zooming.
 * onTouchEvent turns pointer positions into scale and translate steps on transformMatrix through
 * zoomAt and panBy. setImageMatrix copies each result into baseMatrix, and onDraw draws the
 * drawable through that copy. setImageBitmap resets the matrices to the ImageView's image matrix.
 */
package com.quanelio.bratenia.chengtounet.cusview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.quanelio.bratenia.chengtounet.format.GsonProvider;

/**
 * 用于编辑个人头像的图片控件，提供图片的缩放及移动
 */
public class EditHeaderView extends ImageView {


    private Bitmap bitmap;
    private int bitmapWidth, bitmapHeight;
    private float viewImageWidth, viewImageHeight;

    /**
     * Copy of the last matrix given to setImageMatrix; it is the one onDraw uses.
     */
    private Matrix baseMatrix;
    private int primaryPointerIndex;
    private int secondaryPointerIndex;
    private float firstDownX, firstDownY;
    private float firstMoveX, firstMoveY;
    private float secondDownX, secondDownY;
    private float secondMoveX, secondMoveY;
    private float midDownX, midDownY;
    private float midMoveX, midMoveY;
    private float scaleFactor;
    private float focusX, focusY;
    private double lastSpan;
    private double span;
    /**
     * Collects every scale and translate since the last setImageBitmap; a change shows only once
     * setImageMatrix is called.
     */
    private Matrix transformMatrix;
    private Matrix savedMatrix;
    private float lastTranslateX;
    private float lastTranslateY;

    public EditHeaderView(Context context) {
        super(context);
        baseMatrix = new Matrix(); 
        transformMatrix = new Matrix();
        savedMatrix = new Matrix();
        primaryPointerIndex = 0;
        secondaryPointerIndex = 0;
    }

    public EditHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The matrices are created before the drawable check because setImageBitmap writes into
        // them; every constructor creates all three.
        baseMatrix = new Matrix(); 
        transformMatrix = new Matrix();
        savedMatrix = new Matrix();
        Drawable drawable = getDrawable();
        if(drawable instanceof BitmapDrawable)
        {
            BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
            Bitmap bmp = bitmapDrawable.getBitmap();
            setImageBitmap(bmp);
        }
    }

    private void zoomAt(double oldSpan, double newSpan, float focusX, float focusY) {
        if(newSpan != 0)
        {
            // A span going from 300 to 360 scales by 1.2 about the fingers' midpoint; the old span
            // comes from ACTION_POINTER_DOWN or the previous move.
            scaleFactor = (float)(newSpan / oldSpan);
            transformMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            setImageMatrix(transformMatrix); 
        }
    }

    private void panBy(float lastX, float lastY, float focusX,float focusY) {
        // Zero means no previous drag point since the last down or up, so the first move only
        // records a position.
        if(lastX != 0 && lastY != 0)
        {
            // The step is the first finger's movement in screen pixels, e.g. going from (200,400)
            // to (190,430) moves the image 10 left and 30 down.
            transformMatrix.postTranslate(focusX - lastX, focusY - lastY);
            setImageMatrix(transformMatrix); 
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {  
        // Drawn by hand with baseMatrix, so matrix changes must go through setImageMatrix to be
        // seen. The drawable is the one every image setter fills; before any image there is
        // nothing to draw.
        Drawable drawable = getDrawable();
        if(drawable != null)
        {
            canvas.save();
            canvas.concat(baseMatrix);
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event returns true, so this view receives the whole gesture; unhandled actions go
        // to ImageView.
        switch(MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN: {
                primaryPointerIndex = MotionEventCompat.getActionIndex(event);
                GsonProvider.logMessage("demo", "动作事件：主动作(" + primaryPointerIndex + ")按下");  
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
                // Zooming needs the second pointer at index 1; ACTION_POINTER_UP sets it back to
                // 0.
                if(secondaryPointerIndex == 1)
                { 
                    secondMoveX = MotionEventCompat.getX(event, secondaryPointerIndex);
                    secondMoveY = MotionEventCompat.getY(event, secondaryPointerIndex);
                    midMoveX = (firstMoveX + secondMoveX) / 2;
                    midMoveY = (firstMoveY + secondMoveY) / 2;
                    span = Math.sqrt((firstMoveX - secondMoveX) * (firstMoveX - secondMoveX) + (firstMoveY - secondMoveY) * (firstMoveY - secondMoveY));
                    zoomAt(lastSpan, span, midMoveX, midMoveY);  
                    lastSpan = span;
                }                                                                                                                                   
                // This pan also runs during a pinch, so the image follows the first finger while
                // scaling about the midpoint.
                panBy(lastTranslateX, lastTranslateY, focusX, focusY);  
                lastTranslateX = focusX;
                lastTranslateY = focusY;
                break;
            } 
            case MotionEvent.ACTION_POINTER_DOWN: { 
                firstDownX = MotionEventCompat.getX(event, primaryPointerIndex);
                firstDownY = MotionEventCompat.getY(event, primaryPointerIndex);
                // Index of the pointer that just went down; only 1 enables zoom.
                secondaryPointerIndex = MotionEventCompat.getActionIndex(event);  
                secondDownX = MotionEventCompat.getX(event, secondaryPointerIndex);
                secondDownY = MotionEventCompat.getY(event, secondaryPointerIndex);
                midDownX = (firstDownX + secondDownX) / 2;
                midDownY = (firstDownY + secondDownY) / 2;
                // Starting distance for the first zoom ratio; fingers at (0,0) and (300,400) give
                // 500.
                lastSpan = Math.sqrt((firstDownX - secondDownX) * (firstDownX - secondDownX) + (firstDownY - secondDownY) * (firstDownY - secondDownY));
                GsonProvider.logMessage("demo", "动作事件：辅动作(" + secondaryPointerIndex + ")按下");  
                break;
            }                    
            case MotionEvent.ACTION_POINTER_UP:{
                secondaryPointerIndex = MotionEventCompat.getActionIndex(event);  
                GsonProvider.logMessage("demo", "动作事件：辅动作(" + secondaryPointerIndex + ")抬起");   
                // Zoom stops, and clearing the drag point keeps the remaining finger from panning
                // by the gap between the two fingers when it takes over index 0.
                secondaryPointerIndex = 0;
                lastTranslateX = 0;
                lastTranslateY = 0;
                break;
            }
            default: {
                super.onTouchEvent(event);
            }
        }
        return true;
    }

    @Override
    public void setImageBitmap(Bitmap bm)
    {
        super.setImageBitmap(bm);
        bitmap = bm;
        bitmapHeight = bm.getHeight();
        bitmapWidth = bm.getWidth();
        // bm must be non-null; all three matrices restart from the ImageView's image matrix.
        baseMatrix.set(getImageMatrix());
        transformMatrix.set(getImageMatrix());
        savedMatrix.set(getImageMatrix());
        float[] values = new float[9];
        baseMatrix.getValues(values);
        viewImageWidth = getWidth() / values[Matrix.MSCALE_X]; 
        // The height subtracts the top and bottom offsets before converting to bitmap pixels: view
        // height 1920, translate Y 360 and scale 1.5 give (1920 - 720) / 1.5 = 800.
        viewImageHeight = (getHeight() - values[Matrix.MTRANS_Y] * 2) / values[Matrix.MSCALE_Y];
        GsonProvider.logMessage("demo", "---------开始时图片的初始属性：\n源文件大小：[" + bitmapWidth + "," + bitmapHeight + "]\n控件中图像大小：[" + viewImageWidth + "," + viewImageHeight +"]" + 
                "\n矩阵数据：[\n" + values[0] + "   " + values[1] + "   " + values[2] +  "\n" + values[3] + "   " + values[4] + "   " + values[5] + "\n" + values[6] + "   " + values[7] + "   " + values[8] + "\n]");    
    }

    @Override
    public void setImageMatrix(Matrix matrix)
    {
        super.setImageMatrix(matrix);
        // The copy keeps baseMatrix apart from transformMatrix, which the next gesture step
        // changes again.
        baseMatrix.set(matrix);
    }

}
