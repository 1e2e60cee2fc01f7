/*
 * Checks that GuideActivity's four-page pager shows its start button only on the last page.
 * Pressing the button stores guide version 104, starts MainActivity and finishes the guide.
 */
package com.quanelio.bratenia.chengtounet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void startButtonOnLastPageStoresGuideVersionAndOpensMain() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        // On the first page the start button is not in the pager; moving to index 3 and idling
        // lets the pager build the last page.
        assertNull(pager.findViewById(R.id.start_button));
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        // The guide version reads -1 before the press, so the 104 read afterwards comes from the
        // click alone.
        assertEquals(-1, ApplicationContext.getInstance().getSessionCache().getGuideVersion());

        pager.findViewById(R.id.start_button).performClick();

        assertEquals(104, ApplicationContext.getInstance().getSessionCache().getGuideVersion());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
