/*
 * Tests the invest tab of MainActivity against StubServer, or against an EditedSeed of ten
 * projects in the paging test. openInvestTab builds MainActivity, taps the invest navigation
 * button and waits until the list holds the travel row. Every test therefore starts after the
 * first page has loaded. TabViews.row finds rows by the text they show, and each tap is checked
 * through the intent it starts and that intent's extras.
 */
package com.quanelio.bratenia.chengtounet.ui.investList;

import static com.quanelio.bratenia.chengtounet.TabViews.list;
import static com.quanelio.bratenia.chengtounet.TabViews.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quanelio.bratenia.chengtounet.EditedSeed;
import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.StubServer;
import com.quanelio.bratenia.chengtounet.TabViews;
import com.quanelio.bratenia.chengtounet.bean.ProjectTravel;
import com.quanelio.bratenia.chengtounet.ui.MainActivity;
import com.quanelio.bratenia.chengtounet.ui.ProjectDetailsActivityNoViewPager;
import com.quanelio.bratenia.chengtounet.ui.RightChangeActivity;
import com.quanelio.bratenia.chengtounet.ui.travel.TravelDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The invest tab of MainActivity: the tab buttons over the pager, the travel header and the project
 * list (8 a page) of InvestListFragment, the credit-transfer list of ChangeListFragment, and what a
 * tap on each row opens.
 */
@RunWith(RobolectricTestRunner.class)
public class InvestTabTest {

    private ActivityController<MainActivity> openInvestTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.navigation_button_invest).performClick();
        View root = controller.get().getWindow().getDecorView();
        // list(root) is checked for null before row is handed its result, since the list may not
        // be there yet while the tab loads.
        StubServer.waitUntil(() -> list(root) != null && row(list(root), "乐享旅程") != null);
        return controller;
    }

    @Test
    public void travelHeaderAndProjectRowsOpenTheirScreens() {
        StubServer.start();
        ActivityController<MainActivity> controller = openInvestTab();
        MainActivity activity = controller.get();
        // The same RecyclerView is reused after the pause and resume below, with rows looked up
        // again by their text.
        RecyclerView projects = list(activity.getWindow().getDecorView());

        row(projects, "乐享旅程").performClick();
        Intent travel = shadowOf(activity).getNextStartedActivity();
        assertEquals(TravelDetailsActivity.class.getName(), travel.getComponent().getClassName());
        // The travel row passes its ProjectTravel as a serializable extra under PROJECT_TRAVEL,
        // and its title matches the row's text.
        assertEquals("乐享旅程", ((ProjectTravel) travel.getSerializableExtra("PROJECT_TRAVEL")).getTitle());

        controller.pause().resume(); // back from the travel screen
        row(projects, "示例稳盈 第12期").performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProjectDetailsActivityNoViewPager.class.getName(), details.getComponent().getClassName());
        // pid is passed as a String, so the project with id 1 gives "1".
        assertEquals("1", details.getStringExtra("pid"));
    }

    @Test
    public void secondTabShowsTheCreditTransfersWhoseRowOpensTheTransfer() {
        StubServer.start();
        MainActivity activity = openInvestTab().get();
        View first = activity.findViewById(R.id.button_invest_list_first);
        View second = activity.findViewById(R.id.button_invest_list_second);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager_invest_lists);
        second.performClick();
        // Only the tapped tab button is selected, and the pager moves to the matching page index.
        assertTrue(second.isSelected() && !first.isSelected());
        assertEquals(1, pager.getCurrentItem());

        // Page 1 lists the seeded transfer: rid 1, a share of project 3.
        View page = ((InvestListsPagerAdapter) pager.getAdapter()).getItem(1).getView();
        // Rows are searched in the view of page 1's fragment rather than the whole window, so the
        // transfer list is the one searched.
        StubServer.waitUntil(() -> list(page) != null && row(list(page), "示例稳盈 第11期") != null);
        row(list(page), "示例稳盈 第11期").performClick();
        Intent change = shadowOf(activity).getNextStartedActivity();
        assertEquals(RightChangeActivity.class.getName(), change.getComponent().getClassName());
        // The transfer row passes both its rid and the pid of the project it is a share of.
        assertEquals("1", change.getStringExtra("rid"));
        assertEquals("3", change.getStringExtra("pid"));

        first.performClick();
        assertTrue(first.isSelected() && !second.isSelected());
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void footerRowLoadsTheNextPageOfEight() throws Exception {
        // A seed with ten projects: page 1 shows eight, the footer brings the other two.
        EditedSeed.start(seed -> {
            JsonArray projects = seed.getAsJsonArray("projects");
            // Copies of the second seeded project are appended until there are ten. If the seed
            // held three, seven copies with ids 11 to 17 would be added.
            for (int i = 11; projects.size() < 10; i++) {
                // deepCopy keeps the edits below off the original project.
                JsonObject copy = projects.get(1).getAsJsonObject().deepCopy();
                copy.addProperty("id", String.valueOf(i));
                copy.addProperty("loanDes", "示例月月盈 第" + i + "期");
                // Each copy gets an empty bids array, so no bids are copied from the original
                // project.
                copy.add("bids", new JsonArray());
                projects.add(copy);
            }
        });

        MainActivity activity = openInvestTab().get();
        RecyclerView list = list(activity.getWindow().getDecorView());
        // One travel header, eight projects and one footer, since the first page holds eight
        // items.
        assertEquals(1 + 8 + 1, list.getAdapter().getItemCount());

        TabViews.lastRow(list).performClick();
        // The footer tap loads the second page with the two remaining projects, giving 1 + 10 + 1.
        StubServer.waitUntil(() -> list.getAdapter().getItemCount() == 1 + 10 + 1);

        // Past the last page the server has nothing more: the footer's spinner stops, the list stays.
        View footer = TabViews.lastRow(list);
        footer.performClick();
        // The spinner shows right after the tap, before any answer arrives.
        assertEquals(View.VISIBLE, footer.findViewById(R.id.progressBar).getVisibility());
        StubServer.waitUntil(() -> footer.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // The empty page leaves the item count unchanged.
        assertEquals(1 + 10 + 1, list.getAdapter().getItemCount());
    }
}
