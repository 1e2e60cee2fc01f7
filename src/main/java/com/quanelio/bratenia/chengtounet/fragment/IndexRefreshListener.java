package com.quanelio.bratenia.chengtounet.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class IndexRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    FragmentMainIndexNew4 fragment;

    IndexRefreshListener(FragmentMainIndexNew4 fr) {
        fragment = fr;
    }

    @Override
    public void onRefresh() {
        // Pulling to refresh ends the spinner and reloads the project list.
        fragment.refreshProjects();
    }
}
