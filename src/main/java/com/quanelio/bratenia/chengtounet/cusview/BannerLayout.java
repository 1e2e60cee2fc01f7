/*
 * A horizontal pager that lays its children side by side, lets the user drag between them and
 * auto-advances on a timer. Touch events move the content with scrollBy and track the nearest page
 * in currentIndex; on release finishTouch chooses a click, a settle, a one-page swipe or a
 * snap-back, and scrollToIndex animates there with a Scroller driven by computeScroll. Timing runs
 * through a weakly referencing Handler: auto-play messages carry the current token as their what
 * value, and each scrollToIndex also posts a 255 message that fires the scroll listener when the
 * animation ends. The loop starts only after resumeAutoPlay or the end of a touch posts the first
 * auto-play message.
 */
package com.quanelio.bratenia.chengtounet.cusview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.ref.WeakReference;
import java.util.Date;

public class BannerLayout extends ViewGroup {
	
	/**
	 * 轮播点击事件监听器。
	 */
	private BannerClickListener clickListener;
	private BannerScrollListener scrollListener;

	/**
	 * lastX and lastY hold the previous move position for incremental deltas; downX, with
	 * downTime, marks the press so that release can compute an average velocity.
	 */
	private float lastX, lastY, downX;
	private Handler handler = new MyHandler(this);

	/**
	 * The page nearest the scroll position during a drag, and the target page after scrollToIndex.
	 */
	private int currentIndex = 0;
	/**
	 * Both thresholds are in pixels per millisecond, matching the velocity computed from press to
	 * release.
	 */
	private final float swipeThreshold = 0.6f; // 轻扫响应速度，超过此值才认定。
	private final float clickThreshold = 0.05f; // 单击响应门限，否则视为滑动。
	/**
	 * 上次停留或移动到的帧，用于在页面被滑动到新位置时，检测滑动事件。
	 */
	private int settledIndex=0;
	
	/**
	 * 是否允许自动播放图片
	 */
	private boolean autoPlayEnabled=true;
	
	/**
	 * 自动的播放的间隔
	 */
	private int autoPlayInterval=5000;
	
	/**
	 * 滚动时的动画时长
	 */
	private int scrollDuration=500;
	
	/**
	 * 播放事件的消息发送识别码
	 */
	private int autoPlayToken=0;
	
	/**
	 * 用于执行滚动动画
	 */
	private Scroller scroller;
	
	/**
	 * Wall-clock milliseconds taken from Date at ACTION_DOWN.
	 */
	private long downTime;

	public BannerLayout(Context context) {
		super(context);

		this.initScroller(context);
	}

	public BannerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.initScroller(context);
	}

	public BannerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.initScroller(context);
	}
	
	/**
	 * 处理自动播放消息与滚动完成消息。
	 */
	void handlePlayMessage (int token) {
		// With no children there is nothing to advance or report; the message is dropped and
		// auto-play is not re-posted.
		if(this.getChildCount()==0)
			return;
		
		// A stale token from before the last touch, or disabled auto-play, is ignored. This is how
		// pauseAutoPlay stops the loop: the pending message still arrives, but nothing re-posts
		// it.
		if(this.autoPlayEnabled && this.autoPlayToken==token){
			//使当前索引下一位,并处理越界
			this.currentIndex=(this.currentIndex+1)%this.getChildCount();
			// scrollToIndex also posts the 255 message, so each auto step ends with a
			// scroll-listener callback.
			scrollToIndex(this.currentIndex);
			
			//重新发送滚动消息
			if(this.autoPlayEnabled){
				this.handler.sendEmptyMessageDelayed(this.autoPlayToken, this.autoPlayInterval);
			}
		}
		
		//滑动完成的消息,执行滑动完成的回调
		if(255 == token && this.scrollListener!=null){
			this.scrollListener.onBannerScrolled(this.currentIndex);
		}
	}
	
	private void initScroller(Context context) {
		ViewConfiguration.get(context);
		
		// A decelerate factor of 2 makes each scroll start fast and slow down toward the target.
		scroller = new Scroller(context, new DecelerateInterpolator(2.0f));
	}
	
	/**
	 * 
	 * 滚动到指定位置
	 * 
	 * @param index
	 */
	private void scrollToIndex(int index){
		
		int deltaX;
		
		// Clamps into 0..childCount-1, which lets callers pass currentIndex plus or minus 1 at
		// either end; with no children the second step turns -1 into 0.
		index=(index<=(this.getChildCount()-1))?index:(this.getChildCount()-1);
		index=index>=0?index:0;
		
		// Distance from the current scroll offset to the page's left edge; e.g. width 1080, index
		// 2 and scrollX 1500 give 2160 - 1500 = 660.
		deltaX = index * this.getWidth() - this.getScrollX();
        scroller.startScroll(this.getScrollX(), 0, deltaX, 0, this.scrollDuration);
        // invalidate starts the computeScroll cycle that applies the Scroller's positions frame by
        // frame.
        this.invalidate();
        
        // Both indices are set together, so finishTouch treats this page as settled until a drag
        // crosses into another one.
        this.currentIndex=index;
        this.settledIndex=index;
        // The scroll-complete message, timed to the animation length.
        Message message = this.handler.obtainMessage(255);
        handler.sendMessageDelayed(message, this.scrollDuration);
	}
	
	/**
	 * 暂停自动播放
	 */
	public void pauseAutoPlay(){
		this.autoPlayEnabled=false;
	}
	
	/**
	 * 恢复自动播放
	 */
	public void resumeAutoPlay(){
		this.autoPlayEnabled=true;
		// Posts only if no message with the current token is queued, so repeated calls don't start
		// parallel loops.
		if(!this.handler.hasMessages(this.autoPlayToken))
			this.handler.sendEmptyMessageDelayed(this.autoPlayToken, this.autoPlayInterval); 
	}

	@Override
	public void computeScroll() {
		// Calculate the scrolling position
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		}
	}
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}
	
	
	/**
	 * 完成布局，子元素从左往右摆放
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childLeft = 0;
		View childView;
		final int childCount = getChildCount();
		
		for (int i=0; i<childCount; i++) {
			childView = getChildAt(i);
			// Each visible child starts where the previous one ended and GONE children take no
			// space; because the index math uses index*getWidth, pages line up only while each
			// child is as wide as this view.
			if (childView.getVisibility() != View.GONE) {
				final int childWidth = childView.getMeasuredWidth();
				childView.layout(childLeft, 0, childLeft+childWidth, childView.getMeasuredHeight());
				childLeft += childWidth;
			}
		}
	}
	
	/**
	 * 进行测量，具体处理如下：
	 * 	设定各个子元素的大小
	 * 	设定组件（管理容器）本身的长宽设定
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int childCount = getChildCount();
		// for every child, set it's measurement properties to parent's.
		for (int i=0; i<childCount; i++) {
			View childView = getChildAt(i);
			// Children get the parent's specs unchanged, so with an exact width spec each child
			// matches this view's width, which the page arithmetic needs.
			childView.measure(widthMeasureSpec, heightMeasureSpec);
		}
		
		// set parent's width to the size given by the width spec,
		// and its height to the size given by the height spec.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Takes the spec sizes as given, whatever the children measured.
		setMeasuredDimension(width, MeasureSpec.getSize(heightMeasureSpec));
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With no children the event is not consumed, so it can reach other handlers.
		if(this.getChildCount()==0)
			return false;
		
		int action = event.getAction();
		final float x = event.getX();
		final float y = event.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			//取消当前的自动事件
			this.autoPlayEnabled=false;
			// Invalidates every auto-play message already queued under the old token. Tokens run
			// 0-254, clear of 255, the scroll-complete message.
			this.autoPlayToken = (this.autoPlayToken + 1) % 255;
			
			// downX and downTime fix the start of the gesture, while lastX and lastY are updated
			// on every move.
			lastX = x;
			lastY = y;
			downX = x;
			
			this.downTime= new Date().getTime();
			
			/*
			 * If being flinged and user touches, stop the fling. isFinished will
			 * be false if being flinged.
			 */
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			break;
		case MotionEvent.ACTION_UP:
			// Velocity is the average over the whole press in pixels per millisecond, positive for
			// a rightward drag; e.g. -300 px in 200 ms gives -1.5.
			this.finishTouch(false, (x - downX) / (new Date().getTime() - this.downTime));
			//一定时间后继续播放
			if(!this.autoPlayEnabled){
				this.autoPlayEnabled=true;
				this.handler.sendEmptyMessageDelayed(this.autoPlayToken, this.autoPlayInterval); 
			}
			break;
		case MotionEvent.ACTION_MOVE:
			//如果滑动方向为X轴方向，则将事件拦截用作移动功能
			int deltaX = (int) (lastX - x);
			int deltaY = (int) (lastY - y);

			float absDeltaX = Math.abs(deltaX);
			float absDeltaY = Math.abs(deltaY);

			lastX = x;
			lastY = y;
			if (absDeltaX > absDeltaY) {
				/**
				 * 当滑到边界时， 图片移动增加阻力
				 */
				if ((currentIndex == 0 && deltaX < 0) || (getChildCount() - 1 == currentIndex&& deltaX > 0)) {
					scrollBy(deltaX / 4, 0);
				} else {
					scrollBy(deltaX, 0);
				}
				
				/**
				 * 当超过图片的一半位置，图片跟随bar改变
				 */
				int width=getWidth();
				// Rounds the scroll offset to the nearest page: width 1000 and scrollX 1600 give
				// (1600+500)/1000 = 2.
				currentIndex = (getScrollX()+(width/2)) / width;
				
				ViewParent parent = getParent();			
				if (parent != null) {
					// Stops ancestors such as a vertical scroller from taking over a horizontal
					// drag.
					parent.requestDisallowInterceptTouchEvent(true);
				}	
			}	

			// Move events are consumed whether or not the movement was horizontal.
			return true;
		case MotionEvent.ACTION_CANCEL:
			// Cancel passes forceSettle, so it never counts as a click.
			this.finishTouch(true, (x - downX) / (new Date().getTime() - this.downTime));
			//一定时间后继续播放
			if(!this.autoPlayEnabled){
				this.autoPlayEnabled=true;
				this.handler.sendEmptyMessageDelayed(this.autoPlayToken, this.autoPlayInterval); 
			}
			break;
		}

		return true;
	}
	
	

	/**
	 * Checks in this order: a near-zero average velocity is a click, unless forced or no listener
	 * is set; a drag that crossed into another page settles there; a fast leftward swipe goes to
	 * the next page and a fast rightward one to the previous; anything else snaps back. Because
	 * the click test uses velocity, a slow drag also counts, e.g. 40 px over 1000 ms is 0.04.
	 */
	private void finishTouch (final boolean forceSettle, final float velocity){
		//判定点击或轻扫，轻扫则滚动到相邻一帧
		if (!forceSettle && this.clickListener!=null && velocity > -this.clickThreshold && velocity< this.clickThreshold){
			this.clickListener.onBannerClick(this.currentIndex);
		}else if(this.settledIndex != this.currentIndex){
			scrollToIndex(this.currentIndex);
		}else if (velocity < -this.swipeThreshold){
			// An index past either end is clamped by scrollToIndex, so a swipe at the first or
			// last page snaps back.
			scrollToIndex(this.currentIndex+1);
		} else if (velocity > this.swipeThreshold){
			scrollToIndex(this.currentIndex-1);
		}else {
			scrollToIndex(this.currentIndex);
		}
	}
	
	/**
	 * 设置轮播控件的点击EVENT
	 * @param bannerClickListener The Listener to be added.
	 */
	public void setBannerClicklListener(BannerClickListener bannerClickListener) {
		this.clickListener = bannerClickListener;
	}
	
	/**
	 * 设置轮播控件的滚动EVENT
	 * @param bannerScrollListener The Listener to be added.
	 */
	public void setBannerScrollListener(BannerScrollListener bannerScrollListener) {
		this.scrollListener = bannerScrollListener;
	}

	/** A Banner control listener: click
	 */
	public interface BannerClickListener {
		/** Invoked when banner is clicked.
		 * 
		 * @param current The banner index that is clicked. 
		 */
		public void onBannerClick(int current);
	}

	/** A Banner control listener: scrolled
	 */
	public interface BannerScrollListener {
		/** Invoked when banner is scrolled.
		 * 
		 * @param current The banner index that is moved upon.
		 */
		public void onBannerScrolled(int current);
	}

	/**
	 * Holds the layout only weakly so delayed messages don't keep a detached view alive; messages
	 * arriving after it is collected are dropped.
	 */
	static class MyHandler extends Handler {
		WeakReference<BannerLayout> layoutRef;

		public MyHandler(BannerLayout lay) {
			layoutRef = new WeakReference<BannerLayout>(lay);
		}

		@Override
		public void handleMessage(Message msg) {
			BannerLayout lay = layoutRef.get();
			if (lay != null) {
				// The message's what value is the token that handlePlayMessage compares.
				lay.handlePlayMessage(msg.what);
			}
		}
	}
}
