/*
 * Callbacks for taps on the index screen: messages, more projects, platform info, one project, or
 * a banner.
 */
package com.quanelio.bratenia.chengtounet.fragment;

public interface IndexFragmentListener {   //简单的接口回调
    void onMessageClick();
    void onMoreProjectClick();
    void onPlatformInfoClick();
    /**
     * projectId comes from CheckButtonClickListener.
     */
    void onProjectClick(String projectId);
    void onBannerClick(String title, String url);
}
