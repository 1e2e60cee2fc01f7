/*
 * Scroll listener that the list fragment adds to its RecyclerView; it keeps the fragment, and
 * onScrolled does only the base class work.
 */
package com.quanelio.bratenia.chengtounet.base;

import android.support.v7.widget.RecyclerView;

class ListScrollListener extends RecyclerView.OnScrollListener {
    final BaseRecyclerViewFragment fragment;

    ListScrollListener(BaseRecyclerViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

    }
}
