/*
 * Opens OtherActivity once for each FLAG value and checks its title, how a row click opens a web
 * page, and how the footer pages the list. The @Before seed edit gives each list ten entries, so
 * the first page is full, the footer's first request adds the rest, and its second request finds
 * nothing. The helper open waits for the list and its adapter and checks the first page.
 * footerLoadsThePageAfterThenStops runs the same paging checks for both flags.
 */
package com.quanelio.bratenia.chengtounet.ui.other;

import static com.quanelio.bratenia.chengtounet.TabViews.lastRow;
import static com.quanelio.bratenia.chengtounet.TabViews.list;
import static com.quanelio.bratenia.chengtounet.TabViews.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quanelio.bratenia.chengtounet.EditedSeed;
import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.StubServer;
import com.quanelio.bratenia.chengtounet.ui.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * OtherActivity: the notices (FLAG 0) and the help centre (FLAG 1), eight a page from the stand-in
 * server, the footer that loads the next page, and the row that opens its web page.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherActivityTest {

    @Before
    public void startWithTenOfEach() throws Exception {
        // The seed's four notices and four help entries, and six more of each: two pages of eight.
        EditedSeed.start(seed -> {
            // Six copies of each kind: with the four seeded entries that makes ten, so page one
            // shows eight and page two the remaining two.
            for (int i = 1; i <= 6; i++) {
                // deepCopy gives an independent object, so setting the copy's title and days
                // leaves entry 0 as it was.
                JsonObject notice = seed.getAsJsonArray("notices").get(0).getAsJsonObject().deepCopy();
                notice.addProperty("title", "往期公告" + i);
                // Each notice copy gets its own days value: -31 for i = 1, down to -36 for i = 6.
                notice.addProperty("days", -30 - i);
                seed.getAsJsonArray("notices").add(notice);
                JsonObject help = seed.getAsJsonArray("helps").get(0).getAsJsonObject().deepCopy();
                // Help copies keep entry 0's other fields and differ only by title.
                help.addProperty("title", "常见问题" + i);
                seed.getAsJsonArray("helps").add(help);
            }
        });
    }

    /**
     * setup runs create, start and resume; the list and its adapter only appear once the server
     * answers, hence the wait.
     */
    private OtherActivity open(int flag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherActivity.class).putExtra("FLAG", flag);
        OtherActivity activity = Robolectric.buildActivity(OtherActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        StubServer.waitUntil(() -> list(root) != null && list(root).getAdapter() != null);
        // Eight rows of the first page plus the footer, which the adapter counts as one more item.
        assertEquals(8 + 1, list(root).getAdapter().getItemCount());
        return activity;
    }

    private static void footerLoadsThePageAfterThenStops(RecyclerView list, String lastTitle) {
        lastRow(list).performClick();
        // Ten entries plus the footer: the second page is appended, not swapped in.
        StubServer.waitUntil(() -> list.getAdapter().getItemCount() == 10 + 1);
        lastRow(list);
        // The last copy's title being found confirms that the rows from the second page are
        // present.
        assertNotNull(row(list, lastTitle));

        // past the last page the server has nothing more: the footer's spinner stops and it says so,
        // the list stays
        View footer = lastRow(list);
        // The footer view is captured once, so the same view is checked while it spins and after
        // it stops.
        footer.performClick();
        // Checked before any wait: the spinner shows as the click is handled.
        assertEquals(View.VISIBLE, footer.findViewById(R.id.progressBar).getVisibility());
        StubServer.waitUntil(() -> footer.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals("没有更多数据了！", ((TextView) lastRow(list).findViewById(R.id.foot)).getText().toString());
        // Still eleven items: an empty page adds no rows.
        assertEquals(10 + 1, list.getAdapter().getItemCount());
    }

    @Test
    public void noticesComePagedAndARowOpensItsPage() {
        OtherActivity activity = open(0);
        assertEquals("消息中心", ((TextView) activity.findViewById(R.id.text_title)).getText().toString());
        RecyclerView list = list(activity.getWindow().getDecorView());

        row(list, "示例稳盈第12期上线公告").performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // For notices the title extra is empty, while the help row below passes its own title.
        assertEquals("", page.getStringExtra("title"));
        assertEquals("http://www.lending.example/news/show.aspx?id=11", page.getStringExtra("startURL"));

        // The last notice copy, 往期公告6, is expected on the second page.
        footerLoadsThePageAfterThenStops(list, "往期公告6");
    }

    @Test
    public void helpCentreComesPagedAndARowOpensItsPage() {
        OtherActivity activity = open(1);
        assertEquals("帮助中心", ((TextView) activity.findViewById(R.id.text_title)).getText().toString());
        RecyclerView list = list(activity.getWindow().getDecorView());

        row(list, "如何充值？").performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("如何充值？", page.getStringExtra("title"));
        assertEquals("http://www.lending.example/help/show.aspx?id=2", page.getStringExtra("startURL"));

        // The last help copy, 常见问题6, is expected on the second page.
        footerLoadsThePageAfterThenStops(list, "常见问题6");
    }
}
