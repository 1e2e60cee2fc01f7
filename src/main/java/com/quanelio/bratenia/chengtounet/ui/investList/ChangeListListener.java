package com.quanelio.bratenia.chengtounet.ui.investList;

/**
 * Implemented by the activity hosting the invest lists: a tap on a credit-transfer entry.
 */
public interface ChangeListListener {
    /**
     * The order is rid, then pid. ChangeListAdapter passes both from the tapped ProjectCredit.
     */
    void onRightChange(String rid, String pid);
}
