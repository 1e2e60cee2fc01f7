/*
 * Row click listener created on each bind in InvestListAdapter2. It keeps the holder and position
 * from that bind and passes them, with the adapter's item list, to handleItemClick.
 */
package com.quanelio.bratenia.chengtounet.ui.investList;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final RecyclerView.ViewHolder holder;
    final int position;
    final InvestListAdapter2 adapter;

    ItemClickListener(InvestListAdapter2 adapter, RecyclerView.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.handleItemClick(holder, adapter.items, position);
    }
}
