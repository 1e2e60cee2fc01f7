package com.quanelio.bratenia.chengtounet.ui.more;

/**
 * Actions of the More screen's buttons, carried out by the host activity. onLoginClick is the
 * exit button while nobody is logged in.
 */
public interface MoreActionListener {
    void onLoginClick();

    /**
     * Each method stands for one button; the host activity carries out the action.
     */
    void onLogoutClick();

    void onTelephoneClick();

    void onFeedBackClick();

    void onHelpClick();

    void onCheckVersionClick();

    void onAddFriendsClick();

    void onAboutUsClick();
}
