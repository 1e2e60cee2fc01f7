/*
 * Covers the journey product in two tests, each starting StubServer and building every activity by
 * hand from the intent the previous screen recorded. The first goes from MainActivity's invest tab
 * into TravelDetailsActivity. There it checks the login redirect with no user, the minimum with a
 * user, a 2000 investment paid with the pay password, and the new entry in TravelLineActivity. The
 * second opens TravelLineActivity directly and pages its lines through the footer. Screens
 * supplies the text, dialog and pay-password helpers.
 */
package com.quanelio.bratenia.chengtounet.ui.travel;

import static com.quanelio.bratenia.chengtounet.Screens.text;
import static com.quanelio.bratenia.chengtounet.TabViews.list;
import static com.quanelio.bratenia.chengtounet.TabViews.row;
import static com.quanelio.bratenia.chengtounet.TabViews.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.Screens;
import com.quanelio.bratenia.chengtounet.StoredUser;
import com.quanelio.bratenia.chengtounet.StubServer;
import com.quanelio.bratenia.chengtounet.ui.MainActivity;
import com.quanelio.bratenia.chengtounet.ui.UserLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The journey product: TravelDetailsActivity as the invest tab's journey header opens it (login
 * gate, minimum, pay password, mem_HappyJourneyEnter) and TravelLineActivity, its records.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelTest {

    /**
     * Types the amount and presses invest; it does not wait, so callers check or wait on the
     * outcome themselves.
     */
    private static void invest(TravelDetailsActivity travel, String amount) {
        ((EditText) travel.findViewById(R.id.editText_travel_invest)).setText(amount);
        travel.findViewById(R.id.button_travel_invest).performClick();
    }

    @Test
    public void investingFromTheJourneyHeaderPassesTheGateAndTheMinimumAndShowsInTheRecords() {
        StubServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_button_invest).performClick();
        View root = main.getWindow().getDecorView();
        // The invest tab fills asynchronously; both the list and the journey row must exist before
        // the click.
        StubServer.waitUntil(() -> list(root) != null && row(list(root), "乐享旅程") != null);
        row(list(root), "乐享旅程").performClick();
        // Built from the recorded intent, so whatever the header row put in it reaches
        // TravelDetailsActivity.
        TravelDetailsActivity travel = Robolectric.buildActivity(TravelDetailsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Rate, term and start amount as the details screen formats them, e.g. the start amount
        // with two decimals.
        assertEquals("8.00%", text(travel, R.id.textView_travel_invest_rate));
        assertEquals("360天", text(travel, R.id.textView_travel_invest_amount));
        assertEquals("1000.00", text(travel, R.id.textView_travel_invest_start));

        invest(travel, "2000");
        // With no user stored yet, the click starts UserLoginActivity for a result and opens no
        // pay dialog.
        ShadowActivity.IntentForResult login = shadowOf(travel).getNextStartedActivityForResult();
        assertEquals(UserLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertFalse(Screens.isShown(travel, "payWordDialogFragment"));

        // The user is stored after the screen was built, so the next click finds one without
        // reopening the screen.
        StoredUser.logIn();
        // 999.99 is one cent under the minimum, and "." is no number at all; both get the same
        // toast and no pay dialog.
        for (String amount : new String[] {"999.99", "."}) {
            // Reset each pass, so the latest toast really comes from this click.
            ShadowToast.reset();
            invest(travel, amount);
            assertEquals("至少需要投资1000.00", ShadowToast.getTextOfLatestToast());
            assertFalse(Screens.isShown(travel, "payWordDialogFragment"));
        }

        invest(travel, "2000");
        Screens.payWord(travel, "123456");
        StubServer.waitUntil(() -> "转入成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful turn-in the amount field is emptied.
        assertEquals("", text(travel, R.id.editText_travel_invest));

        travel.findViewById(R.id.button_travel_invest_line).performClick();
        TravelLineActivity lines = Robolectric.buildActivity(TravelLineActivity.class,
                shadowOf(travel).getNextStartedActivity()).setup().get();
        LinearLayout headers = (LinearLayout) lines.findViewById(R.id.details_layout);
        StubServer.waitUntil(() -> headers.getChildCount() == 2); // the seeded entry and the new one
        // The new entry's header shows the invested 2000 formatted as 2000.00.
        StubServer.waitUntil(() -> shows(headers, "2000.00"));
    }

    @Test
    public void theRecordsLoadEightLinesAPageAndTheFooterTheRest() {
        StubServer.start();
        StoredUser.logIn();
        TravelLineActivity activity = Robolectric.buildActivity(TravelLineActivity.class).setup().get();
        // The footer is a child of this layout too, so counts below are rows plus one.
        LinearLayout lines = (LinearLayout) activity.findViewById(R.id.line_layout);
        StubServer.waitUntil(() -> lines.getChildCount() == 8 + 1); // the seeded entry's twelve periods, eight of them
        // The balance label and value are joined by two tab characters.
        assertEquals("投资本金\t\t10000.00", text(activity, R.id.textView_balance));

        // Index 8 is the footer, sitting after eight rows.
        View footer = lines.getChildAt(8);
        footer.performClick();
        // The footer's text changes as the click is handled, before any answer comes.
        assertEquals("加载中", ((TextView) footer.findViewById(R.id.foot)).getText().toString());
        // The other four periods are appended: twelve rows plus the footer.
        StubServer.waitUntil(() -> lines.getChildCount() == 12 + 1);

        // past the last page: "没有了", and the list stays
        lines.getChildAt(12).performClick();
        StubServer.waitUntil(() -> "没有了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12 + 1, lines.getChildCount());
        // After the empty page, the footer's spinner is hidden again.
        assertEquals(View.GONE, lines.getChildAt(12).findViewById(R.id.progressBar).getVisibility());
    }
}
