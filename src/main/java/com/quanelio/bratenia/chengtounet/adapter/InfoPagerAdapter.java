/*
 * ViewPager adapter over a list of Views that attaches each page's view when the page is created
 * and detaches it when the page is destroyed, with the view itself as the page key.
 */
package com.quanelio.bratenia.chengtounet.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class InfoPagerAdapter extends PagerAdapter {

    private List<View> views;

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager recreate its items after a data change
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        // While views is null or empty the pager sees zero pages, so instantiateItem is never
        // reached.
        if (views != null && views.size() > 0) {
            return views.size();
        } else {
            return 0;
        }

    }
}
