/*
 * Serves pages straight from a fragment list built by the caller, whose order is the page order
 * and whose size is the page count; FragmentPagerAdapter calls getItem only when its manager holds
 * no fragment for that position yet.
 */
package com.quanelio.bratenia.chengtounet.ui.investList;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the invest tab, one list fragment each.
 */
class InvestListsPagerAdapter extends FragmentPagerAdapter {
    final List<Fragment> fragments;

    InvestListsPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
