/*
 * Serves ViewPager pages from a fixed list of Fragments. It hands the fragment at each index to
 * FragmentPagerAdapter, which keeps created fragments in the FragmentManager.
 */
package com.quanelio.bratenia.chengtounet.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class CusFragmentPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;

    /**
     * Protected, so only subclasses or classes in this package can create it.
     */
    protected CusFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
