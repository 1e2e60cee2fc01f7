/*
 * Checks WebViewActivity and NotifyWebViewActivity under Robolectric. open builds either screen
 * with title and startURL extras and checks that both reach the title view and the web view before
 * returning the activity. The first test drives the WebChromeClient and WebViewClient the screen
 * installed, plus the back button over a history set by hand. The second checks that back on
 * NotifyWebViewActivity finishes the screen and starts MainActivity.
 */
package com.quanelio.bratenia.chengtounet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quanelio.bratenia.chengtounet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

/**
 * WebViewActivity and NotifyWebViewActivity (opened from a push): the title and the page of the
 * extras, the progress bar hidden at 100, and back that steps the page history before leaving.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private static final String PAGE = "http://www.lending.example/news/show.aspx?id=11";

    /**
     * Takes any WebViewActivity subclass, so both screens get the same extras and the same first
     * checks.
     */
    private Activity open(Class<? extends WebViewActivity> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("title", "平台公告").putExtra("startURL", PAGE);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        assertEquals("平台公告", ((TextView) activity.findViewById(R.id.text_title)).getText().toString());
        assertEquals(PAGE, shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        return activity;
    }

    @Test
    public void thePageLoadsWithItsProgressAndBackStepsTheHistory() {
        Activity activity = open(WebViewActivity.class);
        WebView web = (WebView) activity.findViewById(R.id.webView);
        ShadowWebView page = shadowOf(web);
        ProgressBar bar = (ProgressBar) activity.findViewById(R.id.progressBar_url_loading);
        page.getWebChromeClient().onProgressChanged(web, 60);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(60, bar.getProgress());
        page.getWebChromeClient().onProgressChanged(web, 100);
        // Runs the looper for 100 ms, giving the screen time to hide the bar once progress reaches
        // 100.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.GONE, bar.getVisibility());

        // a link stays in the web view; back returns to the page before, then leaves the screen
        page.getWebViewClient().shouldOverrideUrlLoading(web, PAGE + "2");
        // shouldOverrideUrlLoading makes the same web view load the link, which getLastLoadedUrl
        // shows.
        assertEquals(PAGE + "2", page.getLastLoadedUrl());
        // Two history entries are pushed by hand, so the web view has a page to go back to on the
        // first press.
        page.pushEntryToHistory(PAGE);
        page.pushEntryToHistory(PAGE + "2");
        activity.findViewById(R.id.button_back).performClick();
        // The first press calls goBack on the web view once instead of leaving the screen.
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // After stepping back there is no earlier page, so this second press finishes the screen.
        activity.findViewById(R.id.button_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePushedPageGoesBackToTheMainScreen() {
        Activity activity = open(NotifyWebViewActivity.class);
        activity.findViewById(R.id.button_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
