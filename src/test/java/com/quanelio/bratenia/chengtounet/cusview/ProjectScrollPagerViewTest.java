/*
 * Puts a ProjectScrollPagerView holding one inflated project card inside a ScrollView, measures it
 * 320 px wide by 100 px high, and checks that the pager is as tall as its card.
 */
package com.quanelio.bratenia.chengtounet.cusview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import com.quanelio.bratenia.chengtounet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The project pager holding a home page project card. */
@RunWith(RobolectricTestRunner.class)
public class ProjectScrollPagerViewTest {

    @Test
    public void inAShorterVerticallyScrollingParentThePagerIsAsTallAsItsCard() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ScrollView scroll = new ScrollView(activity);
        ProjectScrollPagerView pager = new ProjectScrollPagerView(activity);
        scroll.addView(pager);
        View card = LayoutInflater.from(activity).inflate(R.layout.layout_project_pager_view_item, pager, false);
        pager.addView(card);
        // A ScrollView measures its child with an unspecified height, so the pager must size
        // itself from the card. The card is checked to be taller than zero first, so the equality
        // cannot pass with both heights at zero.
        scroll.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        assertTrue(card.getMeasuredHeight() > 0);
        assertEquals(card.getMeasuredHeight(), pager.getMeasuredHeight());
    }
}
