/*
 * Forwards a banner tap to the index fragment's listener as that banner's title and URL, taken
 * from the fragment's banners list.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import com.quanelio.bratenia.chengtounet.cusview.BannerLayout;

class BannerClickListener implements BannerLayout.BannerClickListener {

    FragmentMainIndexNew4 fragment;

    BannerClickListener(FragmentMainIndexNew4 fr) {
        fragment = fr;
    }

    @Override
    public void onBannerClick(int index) {

        // An index at or past the list size is ignored, so a tap on a banner the list lacks does
        // nothing.
        if (fragment.banners.size() > index) {
            fragment.listener.onBannerClick(fragment.banners.get(index).getTitle(), fragment.banners.get(index).getUrl());
        }
    }
}
