package com.quanelio.bratenia.chengtounet.ui.investList;

import com.quanelio.bratenia.chengtounet.bean.ProjectTravel;

/**
 * Implemented by the activity hosting InvestListFragment: a tap on the travel header or on a
 * project row.
 */
public interface InvestListListener {
    /**
     * Gets the ProjectTravel held by the header row that was tapped.
     */
    void onTravelClick(ProjectTravel projectTravel);

    void onProjectClick(String pid);
}
