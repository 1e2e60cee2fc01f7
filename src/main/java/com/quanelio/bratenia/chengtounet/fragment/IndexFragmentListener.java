package com.quanelio.bratenia.chengtounet.fragment;

/**
 * Callbacks the host gives to the index fragment.
 */
public interface IndexFragmentListener {   //简单的接口回调
    void onMessageClick();
    void onMoreProjectClick();
    void onPlatformInfoClick();
    /**
     * tag gets the project id from CheckButtonClickListener.
     */
    void onProjectClick(String tag);
    void onBannerClick(String title, String url);
}
