/*
 * Row click listener created in onBindViewHolder. It keeps the holder and the position from that
 * bind, and on click passes them to handleItemClick together with the adapter's current items
 * list; handleItemClick treats the last position as the footer.
 */
package com.quanelio.bratenia.chengtounet.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final RecyclerView.ViewHolder holder;
    final BaseRecyclerViewFragment.BaseRecyclerViewAdapter adapter;
    final int position;

    ItemClickListener(BaseRecyclerViewFragment.BaseRecyclerViewAdapter adapter
            , final RecyclerView.ViewHolder holder, final int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.handleItemClick(holder, adapter.items, position);
    }
}
