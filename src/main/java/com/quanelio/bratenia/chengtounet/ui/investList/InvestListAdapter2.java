/*
 * Adapts ProjectBean rows for InvestListFragment using three row types: a travel header at
 * position 0, a footer at the last position, and project items between them. onCreateViewHolder
 * inflates one layout per type and wraps it in the matching holder. onBindViewHolder attaches an
 * ItemClickListener and lets the holder bind itself. onItemClickAt splits clicks by position and
 * reports them through the fragment's listener.
 */
package com.quanelio.bratenia.chengtounet.ui.investList;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.base.BaseRecyclerViewFragment;
import com.quanelio.bratenia.chengtounet.bean.ProjectBean;

import java.util.List;

class InvestListAdapter2 extends BaseRecyclerViewFragment.BaseRecyclerViewAdapter<ProjectBean> {

    /**
     * Typed as InvestListFragment so the holders and onItemClickAt can reach its listener.
     */
    final InvestListFragment fragment;

    public InvestListAdapter2(InvestListFragment fragment, Context context, List<ProjectBean> items) {
        super(fragment, context, items);
        this.fragment = fragment;
    }

    @Override
    protected BaseRecyclerViewFragment.MyViewHolder createViewHolder(View item) {
        return new InvestListFragment.ViewHolderItem(fragment,item);
    }

    @Override
    protected void onItemClickAt(ProjectBean bean, int position) {
        // Position 0 is the header row, so a click there reports its travel data; every other
        // row sends a project click.
        if (position == 0){
            fragment.listener.onTravelClick(bean.getProjectTravel());
        } else {
            fragment.listener.onProjectClick(bean.getId());
        }
    }


    @Override
    protected int getItemLayoutId() {
        return R.layout.layout_invest_list_item;
    }


    @Override
    public int getItemViewType(int position) {
        // Type codes are 2 for the header, 0 for the footer and 1 for an item, and the header test
        // runs first. With 5 rows, position 0 gives 2, position 4 gives 0 and positions 1 to 3
        // give 1. With a single row, that row is the header.
        if (position == 0) return 2;
        if (position + 1 == getItemCount()) return 0;
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding is skipped while the context or the list is null; each bind installs a new
        // listener holding the current position.
        if (context != null && items != null) {
            ((BaseRecyclerViewFragment.MyViewHolder) holder).itemView.setOnClickListener(new ItemClickListener(this, holder, position));
            ((BaseRecyclerViewFragment.MyViewHolder) holder).bind(context, holder, items, position);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewFragment.MyViewHolder viewHolder = null;
        // Each case matches a value that getItemViewType returns, and all three holders are
        // MyViewHolder subclasses, which the cast in onBindViewHolder relies on.
        switch (viewType) {
            case 0:
                View footer = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_item_foot, parent, false);
                viewHolder = new BaseRecyclerViewFragment.ViewHolderFoot(fragment,footer);
                break;
            case 1:
                View item = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false);
                viewHolder = createViewHolder(item);
                break;
            case 2:
                View header = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_travel_item, parent, false);
                viewHolder = new InvestListFragment.ViewHolderHeader(fragment,header);
                break;
        }

        return viewHolder;
    }
}
