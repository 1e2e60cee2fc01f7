/*
 * ViewPager adapter that attaches the view at each position when the page is created and removes
 * the same list entry when it is destroyed.
 */
package com.quanelio.bratenia.chengtounet.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ProjectPagerAdapter extends PagerAdapter {
    /**
     * Page total reported to the pager; views must hold at least this many entries.
     */
    private int count;

    private List<View> views;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Looks the view up by position, so the list must not change while its pages are attached.
        container.removeView(views.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getCount() {
        return count;
    }
}
