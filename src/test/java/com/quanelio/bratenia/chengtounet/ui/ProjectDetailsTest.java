/*
 * Builds ProjectDetailsActivityNoViewPager from an intent carrying a pid. open() waits until the
 * borrow id shows that pid, which marks the project as loaded. Some tests start the stub server on
 * its stock seed; others use EditedSeed, which first changes the seed JSON to give a project that
 * ends in seconds or eight extra bids for paging. Tabs switch by button clicks, and TabViews.shows
 * searches the view tree for a text, so the tests check both what a tab adds and what it hides.
 * The login gate is passed by taking the login intent that was started for a result and feeding
 * RESULT_OK back.
 */
package com.quanelio.bratenia.chengtounet.ui;

import static com.quanelio.bratenia.chengtounet.Screens.text;
import static com.quanelio.bratenia.chengtounet.TabViews.list;
import static com.quanelio.bratenia.chengtounet.TabViews.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quanelio.bratenia.chengtounet.EditedSeed;
import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.StoredUser;
import com.quanelio.bratenia.chengtounet.StubServer;
import com.quanelio.bratenia.chengtounet.TabViews;
import com.quanelio.bratenia.chengtounet.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * ProjectDetailsActivityNoViewPager as a home or invest-tab row opens it: its three tabs (details,
 * borrower, bid records of InvestedRecordsFragment), the countdown, "invest now" behind the login
 * gate, and the push variants whose back opens MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectDetailsTest {

    private static ProjectDetailsActivityNoViewPager open(String pid) {
        ProjectDetailsActivityNoViewPager activity = Robolectric.buildActivity(ProjectDetailsActivityNoViewPager.class,
                new Intent().putExtra("pid", pid)).setup().get();
        // The borrow id equalling the requested pid is the sign that this project has loaded.
        StubServer.waitUntil(() -> pid.equals(text(activity, R.id.textView_project_details_borrow_id)));
        return activity;
    }

    @Test
    public void detailsBorrowerAndBidRecordTabsShowTheProject() {
        StubServer.start();
        ProjectDetailsActivityNoViewPager activity = open("1");
        View root = activity.getWindow().getDecorView();
        assertEquals("示例稳盈 第12期", text(activity, R.id.invest_project_details_title));
        assertEquals("15.00", text(activity, R.id.textView_project_details_can_invest_amount)); // 150000 of 200000 left, in ten thousands
        assertEquals("12.00%", text(activity, R.id.textView_project_details_rate));
        assertEquals("25%", text(activity, R.id.textView_project_details_com_rate));
        assertEquals("投标中", text(activity, R.id.textView_project_status));
        assertEquals("6个月", text(activity, R.id.textView_project_details_borrow_limit_time));
        assertEquals("按月付息,到期还本", text(activity, R.id.textView_project_details_back_type));
        assertEquals("以借款企业应收工程款质押。", text(activity, R.id.textView_project_collateral_info));
        // the time left until the bidding ends counts down
        StubServer.waitUntil(() -> text(activity, R.id.textView_project_details_limit_time).matches("2[79]天\\d+小时\\d+分\\d+秒"));
        String left = text(activity, R.id.textView_project_details_limit_time);
        // A later, different text shows that the countdown ticks rather than being drawn once.
        StubServer.waitUntil(() -> !left.equals(text(activity, R.id.textView_project_details_limit_time)));

        activity.findViewById(R.id.button_project_details_borrower_info).performClick();
        StubServer.waitUntil(() -> shows(root, "成立于2008年的市政工程企业"));
        assertEquals("3笔", text(activity, R.id.textView_project_details_borrow_record_total));
        assertEquals("2笔", text(activity, R.id.textView_project_details_borrow_successed_count));
        // Once the borrower tab is shown, the details tab's title is gone from the view tree.
        assertFalse(shows(root, "示例稳盈 第12期"));

        activity.findViewById(R.id.button_project_details_bid_record).performClick();
        // The bidder shows masked, and the next line checks that the full mobile number does not
        // appear.
        StubServer.waitUntil(() -> shows(root, "1******"));
        assertTrue(shows(root, "5.00") && shows(root, "手动投标"));
        assertFalse(shows(root, "13900000000") || shows(root, "成立于2008年的市政工程企业"));
    }

    @Test
    public void aRunningProjectCountsDownAndReloadsAtItsEnd() throws Exception {
        // 12 / 86400.0 of a day is 12 seconds, so the second seeded project, pid 2, ends 12
        // seconds after the seed loads.
        EditedSeed.start(seed -> seed.getAsJsonArray("projects").get(1).getAsJsonObject().addProperty("expDays", 12 / 86400.0));
        ProjectDetailsActivityNoViewPager activity = open("2");
        // The pattern matches once 5 seconds or fewer remain.
        StubServer.waitUntil(() -> text(activity, R.id.textView_project_details_limit_time).matches("0天0小时0分[0-5]秒"));
        // at its end the page loads the project again, which has no time left: the end date shows
        StubServer.waitUntil(() -> !text(activity, R.id.textView_project_details_limit_time).contains("秒"));
        // After the reload the time title still reads as time remaining, while the value no longer
        // counts seconds.
        assertEquals("剩余时间", text(activity, R.id.textView_project_details_time_title));
    }

    @Test
    public void bidRecordsLoadEightAPageAndTheFooterTheRest() throws Exception {
        // nine bids on project 1: the seeded one and eight more
        EditedSeed.start(seed -> {
            // Index 0 of the projects array is project 1, the one opened below.
            JsonArray bids = seed.getAsJsonArray("projects").get(0).getAsJsonObject().getAsJsonArray("bids");
            for (int i = 0; i < 8; i++) {
                // deepCopy gives each added bid its own object. Adding one shared object eight
                // times would let each addProperty overwrite the same bid.
                JsonObject bid = bids.get(0).getAsJsonObject().deepCopy();
                // The new ids run from 90 to 97, so no two bids share an id.
                bid.addProperty("id", "9" + i);
                bid.addProperty("amount", 100);
                bids.add(bid);
            }
        });
        ProjectDetailsActivityNoViewPager activity = open("1");
        View root = activity.getWindow().getDecorView();
        activity.findViewById(R.id.button_project_details_bid_record).performClick();
        // The first page holds eight bids, plus one footer row.
        StubServer.waitUntil(() -> list(root) != null && list(root).getAdapter() != null && list(root).getAdapter().getItemCount() == 8 + 1);
        RecyclerView records = list(root);

        // The last row is the footer; a tap on it loads the next page, here the one remaining bid.
        TabViews.lastRow(records).performClick();
        StubServer.waitUntil(() -> records.getAdapter().getItemCount() == 9 + 1);

        // past the last page the footer's spinner stops and the list stays
        View footer = TabViews.lastRow(records);
        footer.performClick();
        // The footer's spinner shows at once, before the server answers.
        assertEquals(View.VISIBLE, footer.findViewById(R.id.progressBar).getVisibility());
        StubServer.waitUntil(() -> footer.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // No rows are added past the last page.
        assertEquals(9 + 1, records.getAdapter().getItemCount());
    }

    @Test
    public void investNowPassesTheLoginGateThenOpensPayCast() {
        StubServer.start();
        ProjectDetailsActivityNoViewPager activity = open("1");
        activity.findViewById(R.id.button_project_details_check).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // Taking the for-result intent lets receiveResult below deliver the login's answer to this
        // screen.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UserLoginActivity.class.getName(), login.intent.getComponent().getClassName());

        // The user is logged in before the result arrives, so the screen finds a current user when
        // it goes on to pay.
        StoredUser.logIn();
        // RESULT_OK from login makes the details screen start PayCast.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, null);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayCastActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("1", pay.getStringExtra("pid"));
        // -1 as the default tells a missing extra apart from the expected 0.
        assertEquals(0, pay.getIntExtra("type_pay_for_key", -1));
        assertEquals(StoredUser.MOBILE, ((User) pay.getSerializableExtra("user")).getMobi());
    }

    @Test
    public void pushedProjectAndTransferGoBackToTheMainScreen() {
        StubServer.start();
        Activity project = Robolectric.buildActivity(NotifyProjectDetailsActivityNoViewPager.class,
                new Intent().putExtra("pid", "1")).setup().get();
        Activity change = Robolectric.buildActivity(NotifyRightChangeActivity.class,
                new Intent().putExtra("rid", "1").putExtra("pid", "3")).setup().get();
        StubServer.waitUntil(() -> shows(project.getWindow().getDecorView(), "示例稳盈 第12期")
                && shows(change.getWindow().getDecorView(), "示例稳盈 第11期"));
        // Both push variants must act alike: back starts MainActivity and finishes the pushed
        // screen.
        for (Activity activity : new Activity[] {project, change}) {
            activity.findViewById(R.id.button_back).performClick();
            assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }
}
