/*
 * Passes each banner scroll position to the index fragment's selectPoint, which receives the same
 * index unchanged.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import com.quanelio.bratenia.chengtounet.cusview.BannerLayout;

class BannerScrollListener implements BannerLayout.BannerScrollListener {

    FragmentMainIndexNew4 fragment;

    BannerScrollListener(FragmentMainIndexNew4 fr) {
        fragment = fr;
    }

    @Override
    public void onBannerScrolled(int index) {
        fragment.selectPoint(index);
    }
}
