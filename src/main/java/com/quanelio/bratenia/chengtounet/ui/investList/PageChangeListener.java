/*
 * When the pager settles on a page, shows the fragment with the same index in
 * MainInvestListsFragment; the tab button state is left as it is.
 */
package com.quanelio.bratenia.chengtounet.ui.investList;

import android.support.v4.view.ViewPager;

class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final MainInvestListsFragment fragment;
    PageChangeListener(MainInvestListsFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        fragment.fragmentReplace(position);
    }
}
