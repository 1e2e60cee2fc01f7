/*
 * Click listener that bindFoot sets on the list footer; it keeps that adapter, and its onClick
 * takes no action.
 */
package com.quanelio.bratenia.chengtounet.base;

import android.view.View;

class FootClickListener implements View.OnClickListener {
    final BaseRecyclerViewFragment.BaseRecyclerViewAdapter adapter;

    FootClickListener(BaseRecyclerViewFragment.BaseRecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
