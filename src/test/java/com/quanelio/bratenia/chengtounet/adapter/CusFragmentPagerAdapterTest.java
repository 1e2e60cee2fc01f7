/*
 * Checks that CusFragmentPagerAdapter, made concrete by an empty anonymous subclass, feeds a
 * ViewPager. With two fragments the adapter counts two, and once the main looper runs, the first
 * fragment is added.
 */
package com.quanelio.bratenia.chengtounet.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CusFragmentPagerAdapterTest {

    @Test
    public void aPagerShowsTheAdaptersFragments() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // Fragments are added to a container found by its view id, so the pager needs an id before
        // the adapter places pages into it.
        pager.setId(1);
        activity.setContentView(pager);
        ArrayList<Fragment> pages = new ArrayList<>(Arrays.asList(new Fragment(), new Fragment()));
        pager.setAdapter(new CusFragmentPagerAdapter(activity.getSupportFragmentManager(), pages) { });
        // Idling runs the pending layout and fragment transaction; before it, the first fragment
        // would not yet be added.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(pages.get(0).isAdded());
    }
}
