/*
 * Checks PlatformInfoActivity's four figures as the stub server supplies them, and its error page
 * when no server can be reached. The second test sets the HTTPS proxy port to a local port that
 * was just freed, so the first load fails. It then starts the stub server and taps the progress
 * page to retry.
 */
package com.quanelio.bratenia.chengtounet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class PlatformInfoActivityTest {

    @Before
    public void startServer() {
        StubServer.start();
    }

    @Test
    public void showsPlatformFigures() {
        PlatformInfoActivity activity = Robolectric.buildActivity(PlatformInfoActivity.class).setup().get();
        assertEquals("平台数据", text(activity, R.id.text_title));
        // Waits for a4 to be filled before all four figures are read.
        StubServer.waitUntil(() -> text(activity, R.id.textView_platform_a4).length() > 0);
        // getctdate: a1 invested total, a2 registered users, a3 users' income, a4 amounts to be repaid
        assertEquals("110000.00", text(activity, R.id.textView_platform_a1));
        assertEquals("3", text(activity, R.id.textView_platform_a2));
        assertEquals("442.18", text(activity, R.id.textView_platform_a3));
        assertEquals("55500.00", text(activity, R.id.textView_platform_a4));
        // The progress page is hidden once the load has finished.
        StubServer.waitUntil(() -> activity.findViewById(R.id.page_progress).getVisibility() == View.GONE);
        activity.findViewById(R.id.button_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Server unreachable: the progress page offers a retry; a tap on it asks again. */
    @Test
    public void unreachableServerShowsRetryAndRetryReloads() throws Exception {
        // ServerSocket(0) takes a free port from the OS. Closing the socket at the end of the try
        // leaves that port with no listener, so a connection through it is refused.
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("https.proxyPort", String.valueOf(free.getLocalPort()));
        }
        PlatformInfoActivity activity = Robolectric.buildActivity(PlatformInfoActivity.class).setup().get();
        StubServer.waitUntil(() -> "网络出错了".equals(text(activity, R.id.textView)));
        assertEquals("点击重试", text(activity, R.id.textView_retry));

        StubServer.start();
        // The tap on the progress page is the retry. The error text is cleared at once, before the
        // new answer arrives.
        activity.findViewById(R.id.page_progress).performClick();
        assertEquals("", text(activity, R.id.textView));
        StubServer.waitUntil(() -> text(activity, R.id.textView_platform_a1).length() > 0);
    }

    /**
     * Casts the view to TextView; an id absent from the layout gives a NullPointerException here.
     */
    private static String text(PlatformInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
