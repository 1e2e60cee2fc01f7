/*
 * Draws a circular progress ring: a filled outer disc, a smaller inner disc inset by the stroke
 * width, and a round-capped arc over the ring running clockwise from 12 o'clock. Every constructor
 * calls readAttributes, which reads colours, stroke width and the animation flag from styled
 * attributes and builds the paints. updateProgress either sets the drawn value directly or clamps
 * the target into progress and starts a ProgressThread. That thread counts from 0 toward the
 * target and posts each step to the Handler, which stores it in displayProgress and redraws. The
 * animating flag, shared between threads, makes animated updates be ignored while a run is in
 * progress.
 */
package com.quanelio.bratenia.chengtounet.cusview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.quanelio.bratenia.chengtounet.R;

import java.lang.ref.WeakReference;

public class CrProgressView extends View {
    private int circleColor = R.color.default_circle_color;//圆环颜色
    private int innerColor = R.color.default_inner_color;//内环颜色
    private int progressColor = R.color.default_progress_color;//进度颜色
    /**
     * Only a default; it is replaced by the strokeWidth attribute if that attribute is set.
     */
    private float strokeWidth = getResources().getDimension(R.dimen.default_stroke_width);//笔触宽度
    private Paint circlePaint;//画笔
    private Paint innerPaint;//画笔
    private Paint progressPaint;//画笔
    private boolean animated = true;//是否做动画
    /**进度（最高为100） */
    int progress;
    /**是否正在动画中 */
    volatile boolean animating =false;
    /**
     * The value actually drawn, in 0-100 units; written by the Handler or by updateProgress and
     * read by onDraw.
     */
    float displayProgress = 0;
    /**
     * Handler() binds to the Looper of the thread that constructs the view, so posted steps are
     * applied on that thread.
     */
    MyHandler handler = new MyHandler(this);

    public CrProgressView(Context context) {
        super(context);
        readAttributes(null, 0);
    }

    public CrProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, 0);
    }

    public CrProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs, defStyle);
    }

    private void startAnimation(){
        // A new thread each time; only the animating check in updateProgress keeps two from
        // running at once.
        new ProgressThread(this).start();
    }

    private void drawFullArc(Paint paint, RectF rect, Canvas canvas){
        // useCenter true, together with the paint's default fill style, gives a solid disc.
        canvas.drawArc(rect, 0, 360, true, paint);
    }
    
    private void drawProgressArc(Paint paint, RectF rect, Canvas canvas, float progress){
        // The sweep is 3.6 degrees per unit, starting at -90 (12 o'clock); e.g. 25 gives 90
        // degrees, a quarter ring ending at 3 o'clock.
        canvas.drawArc(rect, -90, 36* progress /10, false, paint);
    }

    private void readAttributes(AttributeSet attrs, int defStyle) {
        final TypedArray typedArray = getContext().obtainStyledAttributes(
                attrs, R.styleable.CrProgressView, defStyle, 0);
        // Each field holds a resource id until this call replaces it with a colour.
        circleColor = typedArray.getColor(R.styleable.CrProgressView_circleColor, getResources().getColor(circleColor));
        innerColor = typedArray.getColor(R.styleable.CrProgressView_innerColor, getResources().getColor(innerColor));
        progressColor = typedArray.getColor(R.styleable.CrProgressView_progressColor, getResources().getColor(progressColor));
        strokeWidth = typedArray.getDimension(R.styleable.CrProgressView_strokeWidth, strokeWidth);
        animated = typedArray.getBoolean(R.styleable.CrProgressView_withAnimation, animated);
        //初始化圆环颜色
        circlePaint = new Paint();
        circlePaint.setColor(circleColor);
        circlePaint.setAntiAlias(true);
        //初始化内环颜色
        innerPaint = new Paint();
        innerPaint.setColor(innerColor);
        innerPaint.setAntiAlias(true);
        
        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        // Only the progress paint is a stroke; its width equals the ring's width so the arc covers
        // it.
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        // Recycled only after every attribute has been read.
        typedArray.recycle();
    }
    
    /**
     * 用动画方式更新至 指定进度，0-100
     * 已经在动画中则忽略。
     * 
     * @param progress 指定进度，0-100
     */
    public void animateToProgress(int progress){
    	this.updateProgress(progress, true);
    }
    
    /**
     * 更新进度，0-100
     * 
     * @param progress
     * @param animated
     */
    public void updateProgress(int progress, boolean animated){
        if(animated){
            // An animated request made while a run is in progress is dropped, not queued.
            if(!animating){
                // Set here, before the thread starts, so a call right after this one is dropped.
                animating = true;
                setProgress(progress);
                startAnimation();
            }
        }else{
        	// The direct path draws the value as given, without clamping it or storing it in
        	// progress.
        	displayProgress = progress;
            invalidate();
        }
    }
    
    public int getCircleColor() {
        return circleColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.restore();

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        
        // Width and height are the right and bottom edges inside the padding, so the shapes
        // stay centred whatever the padding.
        int width = getWidth() - paddingRight;
        int height = getHeight() - paddingBottom;
        
        // The inner disc is inset by the stroke width on every side, leaving a ring strokeWidth
        // wide in the circle colour.
        int left = paddingLeft + (int)strokeWidth;
        int top = paddingTop + (int)strokeWidth;
        int right = width - (int)strokeWidth;
        int bottom = height - (int)strokeWidth;
        
        RectF rect = new RectF(paddingLeft , paddingTop, width, height);
        drawFullArc(circlePaint, rect, canvas);
        rect = new RectF(left , top, right, bottom);
        drawFullArc(innerPaint, rect, canvas);
        
        // The arc rectangle lies midway between the outer and inner bounds, so the stroke, centred
        // on its path, spans the ring: a 200x200 view without padding and strokeWidth 10 gives
        // outer 0-200, inner 10-190 and arc 5-195, whose 10-pixel stroke covers 0-10.
        rect = new RectF((paddingLeft+left)/2, (paddingTop+top)/2, 
        		(width+right)/2, (height+bottom)/2);
        drawProgressArc(progressPaint, rect, canvas, displayProgress);
    }

	public void setProgress(int progress) {
        // Clamps into 0..100, e.g. 150 becomes 100 and -5 becomes 0; it does not redraw.
        progress = progress<=100?progress:100;
        this.progress = progress<0?0:progress;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        // Updates the existing paint so the change shows on the next draw without rebuilding
        // anything.
        circlePaint.setColor(circleColor);
        invalidate();
    }
    

    /**
     * The weak reference lets a collected view drop pending steps.
     */
    static class MyHandler extends Handler {
    	WeakReference<CrProgressView> viewRef;

    	public MyHandler(CrProgressView view) {
    		viewRef = new WeakReference<CrProgressView>(view);
    	}

    	@Override
    	public void handleMessage(Message msg) {
    		CrProgressView view = viewRef.get();
    		if (view == null) {
    			return;
    		}

    		// Only what 0 is handled, and its obj must be a Float, which is what ProgressThread
    		// sends.
    		switch (msg.what) {
    		case 0:
    			// 设置显示进度
    			view.displayProgress = (Float) msg.obj;
    			view.invalidate();
    			break;

    		default:
    			break;
    		}
    	}
    }

    static class ProgressThread extends Thread {
    	final CrProgressView view;

    	ProgressThread(CrProgressView v) {
    		this.view = v;
    	}

        @Override
        public void run() {
            // Targets below 5 step by 1 and all others by 2, so a run to 100 takes 50 steps of
            // about 10 ms each.
            float step = 1.0f;
            if(view.progress>=5){
                step = 2.0f;
            }
            super.run();
            // The increment happens before posting, so the value sent is capped at the target,
            // e.g. a target of 5 ends at 5, not 6.
            for (float i=0; i<=view.progress; ) {
                view.animating = true;
                i+=step;
                try {
                    // Sleeps before posting, so each step appears about 10 ms after the previous
                    // one; the value is autoboxed to a Float for the Handler.
                    sleep(10);

                    // 0: 设置显示进度的消息
                    view.handler.obtainMessage(0, Math.min(i, view.progress)).sendToTarget();
                } catch (InterruptedException e) {
                    // After an interrupt that step's post is skipped, but i has already advanced
                    // and the loop continues.
                    e.printStackTrace();
                }
            }
            // Cleared only after the last post, which lets animated updates through again.
            view.animating = false;
        }
    }
}
