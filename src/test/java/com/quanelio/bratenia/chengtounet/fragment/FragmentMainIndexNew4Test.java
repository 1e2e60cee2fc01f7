/*
 * Drives MainActivity's home tab against a server restarted before each test. The first test waits
 * for three project pages, three banners and the totals. It then walks the card, the banner dots
 * and auto-play, a banner tap, next and previous with the details each opens, pull to refresh, and
 * three more buttons. The second test points the proxy at a closed port, expects the error page,
 * then restarts the server and taps retry.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.StubServer;
import com.quanelio.bratenia.chengtounet.ui.MainActivity;
import com.quanelio.bratenia.chengtounet.ui.PlatformInfoActivity;
import com.quanelio.bratenia.chengtounet.ui.ProjectDetailsActivityNoViewPager;
import com.quanelio.bratenia.chengtounet.ui.WebViewActivity;
import com.quanelio.bratenia.chengtounet.ui.other.OtherActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FragmentMainIndexNew4Test {

    /**
     * The controller is kept so that opened can pause and resume the activity after each screen it
     * launches.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void startServer() {
        StubServer.start();
    }

    @Test
    public void homeTabShowsBannersProjectsTotalsAndOpensPages() throws InterruptedException {
        start();
        ViewGroup banner = (ViewGroup) activity.findViewById(R.id.banner);
        ViewGroup dots = (ViewGroup) activity.findViewById(R.id.layout_ad_pager_index);
        ViewGroup pager = (ViewGroup) activity.findViewById(R.id.viewPager);
        // The wait requires both pagers to be filled. The third banner's drawable and the changed
        // income text show that the image and totals requests have answered.
        StubServer.waitUntil(() -> pager.getChildCount() == 3 && banner.getChildCount() == 3
                && ((ImageView) banner.getChildAt(2)).getDrawable() != null
                && !"--".equals(text(activity, R.id.textView_platform_info_user_total_income)));

        // platform totals (getctdate) and the first recommended project
        assertNotEquals("--", text(activity, R.id.textView_platform_info_invest_total_amount));
        View page = pager.getChildAt(0);
        assertEquals("10.00%", text(page, R.id.title));
        assertEquals("示例月月盈 第8期", text(page, R.id.textView_recommend));
        assertEquals("3个月", text(page, R.id.textView_date_limit));
        assertEquals("剩余可投", text(page, R.id.textView_amount_limit_title));
        assertEquals("10.00", text(page, R.id.textView_amount_limit));

        // banners: three dots, the first selected; auto-play moves on to the second
        assertEquals(3, dots.getChildCount());
        assertTrue(dotSelected(dots, 0));
        // 5600 ms of looper time must move the banner exactly one frame, from dot 0 to dot 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5600));
        assertTrue(dotSelected(dots, 1) && !dotSelected(dots, 0));
        // The tap lands while the second banner is shown, so the web page carries the second
        // banner's title and link.
        tap(banner);
        Intent web = opened(WebViewActivity.class);
        assertEquals("示例钱包上线", web.getStringExtra("title"));
        assertEquals("http://www.lending.example/news/show.aspx?id=2", web.getStringExtra("startURL"));

        // next shows the second project (ring at its 25 %), prev the first again
        activity.findViewById(R.id.button_next).performClick();
        // The private progress field is read by reflection; 25 on the second page's ring is the
        // value this position is expected to show.
        StubServer.waitUntil(() -> (Integer) ReflectionHelpers.getField(pager.getChildAt(1).findViewById(R.id.progress), "progress") == 25);
        // The pid that check sends differs by position: 1 after next, and 2 after going back with
        // button_preview.
        activity.findViewById(R.id.button_check).performClick();
        assertEquals("1", opened(ProjectDetailsActivityNoViewPager.class).getStringExtra("pid"));
        activity.findViewById(R.id.button_preview).performClick();
        // 600 ms lets the pager finish scrolling back before check reads the current page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        activity.findViewById(R.id.button_check).performClick();
        assertEquals("2", opened(ProjectDetailsActivityNoViewPager.class).getStringExtra("pid"));

        // pull to refresh reloads the projects
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) activity.findViewById(R.id.swipeRefreshLayout);
        // The old first page is kept so the wait can tell rebuilt pages from the old ones.
        View before = pager.getChildAt(0);
        pull(refresh);
        // Right after the pull the layout is no longer refreshing; only the new page views show
        // that the reload happened.
        assertFalse(refresh.isRefreshing());
        StubServer.waitUntil(() -> pager.getChildCount() == 3 && pager.getChildAt(0) != before);

        // notices, platform info, and "more projects" (the invest tab)
        activity.findViewById(R.id.button_message).performClick();
        // -1 is returned only if the FLAG extra is absent, so the check fails then.
        assertEquals(0, opened(OtherActivity.class).getIntExtra("FLAG", -1));
        activity.findViewById(R.id.layout_index_platform_info).performClick();
        opened(PlatformInfoActivity.class);
        activity.findViewById(R.id.button_more_chengtou).performClick();
        // Idling applies the tab switch; the frame then holds the home tab hidden and the second
        // tab shown.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup frame = (ViewGroup) activity.findViewById(R.id.main_frameLayout);
        assertEquals(2, frame.getChildCount());
        assertEquals(View.GONE, frame.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, frame.getChildAt(1).getVisibility());
    }

    /** Server unreachable: the progress page offers a retry; a tap on it reloads everything. */
    @Test
    public void unreachableServerShowsRetryAndRetryReloads() throws Exception {
        // Binding to port 0 picks a free port. Closing the socket at the end of the try leaves
        // nothing listening there, so requests through the proxy cannot connect.
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("https.proxyPort", String.valueOf(free.getLocalPort()));
        }
        start();
        StubServer.waitUntil(() -> "网络出错了".equals(text(activity, R.id.textView)));
        assertEquals("点击重试", text(activity, R.id.textView_retry));
        assertEquals("--", text(activity, R.id.textView_platform_info_invest_total_amount));

        // A new server sets the proxy port back to a live one before the retry tap.
        StubServer.start();
        activity.findViewById(R.id.page_progress).performClick();
        // The retry tap clears the error text at once, before any answer arrives.
        assertEquals("", text(activity, R.id.textView));
        ViewGroup pager = (ViewGroup) activity.findViewById(R.id.viewPager);
        StubServer.waitUntil(() -> pager.getChildCount() == 3
                && !"--".equals(text(activity, R.id.textView_platform_info_invest_total_amount))
                && ((ViewGroup) activity.findViewById(R.id.banner)).getChildCount() == 3);
    }

    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** The next started activity (of the given class); then the host returns to the main screen. */
    private Intent opened(Class<?> cls) {
        // getNextStartedActivity removes the intent it returns, so successive calls check launches
        // in order.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        controller.pause().resume();
        return intent;
    }

    /**
     * Each dot is a group whose second child is visible only for the selected frame.
     */
    private static boolean dotSelected(ViewGroup dots, int i) {
        return ((ViewGroup) dots.getChildAt(i)).getChildAt(1).getVisibility() == View.VISIBLE;
    }

    /**
     * The real 60 ms sleep advances uptime between the events, matching the 60 ms gap in their
     * timestamps.
     */
    private static void tap(View view) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        Thread.sleep(60);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 20, 20, 0));
    }

    /**
     * Down at y 10, then seven moves from y 40 to 400 in 60 px steps, and up at 400: a 390 px
     * downward drag.
     */
    private static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 40; y <= 400; y += 60) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 50, 400, 0));
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
