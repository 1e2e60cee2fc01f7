/*
 * Pages its children horizontally: onLayout places them side by side, touch drags scroll the
 * content, and a release picks a page from the swipe speed. scrollToPage starts a Scroller
 * animation that computeScroll steps each frame. It also posts a delayed message 255 through
 * MyHandler, so the listener hears onScrollFinished once the last scroll's duration has passed.
 * During a drag currentPage follows the scroll position and the listener gets onPageScrolled,
 * while targetPage keeps the page the last scrollToPage chose for onSwipeRelease to compare.
 */
package com.quanelio.bratenia.chengtounet.cusview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.ref.WeakReference;
import java.util.Date;

/**
 * 项目滚页控件
 *
 */
public class ProjectScrollPagerView extends ViewGroup {

    private int currentPage = 0;

    private int targetPage = 0;

    private float lastTouchX;

    private float lastTouchY;

    /**
     * Down time in ms, used with downX to get the release speed.
     */
    private long touchStartTime;

    private float downX;

    private int scrollDuration = 500;

    private Scroller scroller;

    private Handler handler = new MyHandler(this);

    private ProjectScrollPagerViewListener listener;

    /**
     * Swipe speed in px per ms beyond which a release flips a page.
     */
    private final float swipeThreshold = 0.6f;

    public ProjectScrollPagerView(Context context) {
        super(context);
        initScroller(context);
    }

    public ProjectScrollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    public ProjectScrollPagerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScroller(context);
    }

    /**
     * 当手指离开屏幕时触发
     * @param swipeSpeed        滑动速度，小于负阈值翻到下一页，大于阈值翻到上一页
     */
    private void onSwipeRelease(float swipeSpeed) {
        // A drag that passed half a page has already changed currentPage, so the view settles
        // there: on page 1 with width 1000, scrolled to 1600, currentPage is 2 while targetPage is
        // 1.
        if (targetPage != currentPage) {
            //目标页与当前页不一致时，直接回到当前页
            scrollToPage(currentPage);
        } else if (swipeSpeed < -swipeThreshold) {
            // Negative speed means the finger moved left, e.g. -1.2 px/ms, which shows the next
            // page. A zero-length touch divides by 0, giving an infinite speed, or NaN, which
            // matches no branch and keeps the page.
            scrollToPage(currentPage + 1);
        } else if (swipeSpeed > swipeThreshold) {
            scrollToPage(currentPage - 1);
        } else {
            scrollToPage(currentPage);
        }
    }

    /**
     * 当滑动到指定页面时触发
     *
     * @param what                  返回的消息，255为滚动完成
     */
    private void onScrollMessage(int what) {
        if (getChildCount() == 0) {
            return;
        }
        if (255 == what) {
            if (listener != null) {
                listener.onScrollFinished(currentPage);
            }
        }
    }

    /**
     * 初始化滚动效果器
     */
    private void initScroller(Context context) {
        // A decelerate factor of 2 makes the settle animation slow down strongly near its end.
        scroller = new Scroller(context, new DecelerateInterpolator(2.0f));
    }

    /**
     * 滚动至指定页面
     *
     * @param pageIndex         要滚动到的页面下标
     */
    private void scrollToPage(int pageIndex) {
        // Clamps to a valid page: with 3 children, 5 becomes 2 and -1 becomes 0; with none it
        // becomes 0.
        pageIndex = Math.min(pageIndex, getChildCount() - 1);
        pageIndex = pageIndex < 0 ? 0 : pageIndex;
        int startX = getScrollX();
        // Page i starts at i times the view width, so from scrollX 1500 with width 1080, page 2
        // needs dx 660.
        int dx = getWidth() * pageIndex - startX;
        //执行动画
        int startY = 0;
        int dy = 0;
        scroller.startScroll(startX, startY, dx, dy, scrollDuration);
        invalidate();
        // currentPage changes at once, before the animation ends.
        currentPage = pageIndex;
        targetPage = pageIndex;

        //滚动时长过后再通知滚动完成，只为最后一次滚动
        handler.removeMessages(255);
        Message m = handler.obtainMessage(255);
        handler.sendMessageDelayed(m, scrollDuration);
    }

    @Override
    public void computeScroll() {
        // The framework calls this while drawing; each frame moves to the scroller's position and
        // requests another frame until the animation is over.
        if (scroller.computeScrollOffset()) {
            int x = scroller.getCurrX();
            scrollTo(x, 0);
            postInvalidate();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //布局孩子（横着摆放）
        int left = 0;
        // Gone children take no space. Page offsets in scrollToPage and the drag code are
        // multiples of getWidth(), which match the layout only when each child is as wide as this
        // view.
        int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = this.getChildAt(i);
            if (child.getVisibility() != GONE) {
                int childWidth = child.getMeasuredWidth();
                child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
                left += childWidth;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //全部测量一遍
        int count = this.getChildCount();
        int maxHeight = -1;
        for (int i = 0; i < count; i++) {
            // Each child gets this view's own specs unchanged.
            this.getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
            maxHeight = Math.max(maxHeight, this.getChildAt(i).getMeasuredHeight());
        }
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The height is the tallest child but no more than the given height size, which a
        // scrolling parent (an unspecified height) gives as a hint only.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            maxHeight = Math.min(maxHeight, heightSize);
        }
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(widthSize, maxHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (this.getChildCount() == 0) {
            // With no children the touch is declined, so no gesture starts here.
            return false;
        }
        // getAction is not masked, so second-finger actions reach the default branch and are
        // ignored.
        int action = motionEvent.getAction();
        float touchX = motionEvent.getX();
        float touchY = motionEvent.getY();
        Date endDate;
        long duration;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = touchX;
                lastTouchY = touchY;
                downX = touchX;
                touchStartTime = new Date().getTime();
                //取消动画
                if (!scroller.isFinished()) {
                    // Stopping a running animation lets the drag continue from where the content
                    // is now.
                    scroller.abortAnimation();
                }
                return true;
            case MotionEvent.ACTION_UP:
                endDate = new Date();
                duration = endDate.getTime() - touchStartTime;
                // Speed is in px per ms, measured from the down point over the whole touch
                // time, e.g. 120 px over 100 ms gives 1.2.
                onSwipeRelease((touchX - downX) / duration);
                return true;
            case MotionEvent.ACTION_CANCEL:
                endDate = new Date();
                duration = endDate.getTime() - touchStartTime;
                onSwipeRelease((touchX - downX) / duration);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Positive dx means the finger moved left, which scrolls toward later pages.
                int dx = (int) (lastTouchX - touchX);
                // The first move compares against the point of the down.
                int dy = (int) (lastTouchY - touchY);
                {
                    float absDx = Math.abs(dx);
                    float absDy = Math.abs(dy);
                    // The last point moves with every move, so dx is only the step since the
                    // previous event.
                    lastTouchX = touchX;
                    lastTouchY = touchY;
                    // Only mostly horizontal moves scroll and stop the parent intercepting; mostly
                    // vertical ones leave the gesture to the parent.
                    if (absDx > absDy) {
                        //首页右拉或末页左拉时只移动四分之一距离
                        if ((currentPage == 0 && dx < 0) || (this.getChildCount() - 1 == currentPage && dx > 0)) {
                            // Edge resistance: a 40 px pull past page 0 scrolls 10 px, and integer
                            // division turns steps under 4 px into 0.
                            scrollBy(dx / 4, 0);
                        } else {
                            scrollBy(dx, 0);
                        }
                        int w = getWidth();
                        // Rounds to the nearest page: with width 1000, scrollX 1499 gives page 1
                        // and 1500 gives 2.
                        currentPage = (getScrollX() + w / 2) / w;
                        ViewParent parent = getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                        if (listener != null) {
                            listener.onPageScrolled(currentPage);
                        }
                    }
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * 设置默认选项卡
     * @param page 选项卡下标，从0开始
     */
    public void setCurrentItem(int page) {
        // Animates to the page rather than jumping, and also leads to onScrollFinished.
        scrollToPage(page);
    }

    /**
     * 设置项目滚页控件的状态监听
     * @param listener      状态监听
     */
    public void setProjectScrollPagerViewListener(ProjectScrollPagerViewListener listener) {
        this.listener = listener;
    }

    /**
     * 用于项目滚页控件的消息订阅者，以弱引用获取实例
     *
     */
    static class MyHandler extends Handler {

        /**
         * A weak reference lets the view be collected while a delayed message is pending; the
         * message is then dropped.
         */
        WeakReference<ProjectScrollPagerView> viewRef;

        public MyHandler(ProjectScrollPagerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            ProjectScrollPagerView view = viewRef.get();
            if (view != null) {
                view.onScrollMessage(msg.what);
            }
        }
    }

    public interface ProjectScrollPagerViewListener {
        void onScrollFinished(int pageNumber);
        void onPageScrolled(float page);
    }
}
