/*
 * Scroll listener that the recycler-list fragment adds to its list; it holds that fragment and
 * passes each scroll event to the base OnScrollListener handling.
 */
package com.quanelio.bratenia.chengtounet.base.recyclerView;

import android.support.v7.widget.RecyclerView;

class FragmentScrollListener extends RecyclerView.OnScrollListener {

    final BaseFragmentInRecyclerView fragment;

    FragmentScrollListener(BaseFragmentInRecyclerView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
