package com.quanelio.bratenia.chengtounet.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanelio.bratenia.chengtounet.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewFragment$BaseRecyclerViewAdapter<E> extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final BaseRecyclerViewFragment fragment;
    public List<E> items = new ArrayList<E>();
    protected Context context;

    public BaseRecyclerViewFragment$BaseRecyclerViewAdapter(BaseRecyclerViewFragment fragment,Context context, List items) {
        this.fragment = fragment;
        this.context = context;
        this.items = items;
    }



    protected abstract int getItemLayoutId();

    protected abstract BaseRecyclerViewFragment$MyViewHolder createViewHolder(
            View view);

    protected List<E> getItems() {
        return this.items;
    }





    public void updateItem(int position, E e) {
        updateItemWithMessage(position, e, null);
    }

    public void updateItemWithMessage(int position, E e, String footMsg) {
        if (position < getItemCount() - 1) {
            if (e != null) {
                this.items.remove(position);
                this.items.add(position, e);
            }
        }
        notifyItemChanged(position);
    }

    public void showItemMessage(int position, String msg) {
        updateItemWithMessage(position, null, msg);
    }

    protected void bindFoot(RecyclerView.ViewHolder holder) {
        ((BaseRecyclerViewFragment$ViewHolderFoot) holder).footView.setOnClickListener(new FootClickListener(this));
        ((BaseRecyclerViewFragment$ViewHolderFoot) holder).progressBar.setVisibility(View.VISIBLE);
        ((BaseRecyclerViewFragment$ViewHolderFoot) holder).footText.setText("");
    }


    public void bindItem(RecyclerView.ViewHolder holder, List<E> data, int position) {
        if (position + 1 == getItemCount()) {
            loadMore(holder);
        } else {
            this.onItemBoundAt(data.get(position), position);

        }
    }

    protected void onItemBound(E item) {

    }

    protected void onItemBoundAt(E item, int position) {
        onItemBound(item);
    }

    public void showFootMessage(String msg) {
        showItemMessage(getItemCount() - 1, msg);
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 1 : this.items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position + 1 == getItemCount() ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (context != null && this.items != null) {
            ((BaseRecyclerViewFragment$MyViewHolder) holder).itemView.setOnClickListener(new ItemClickListener(this, holder, position));
            ((BaseRecyclerViewFragment$MyViewHolder) holder).bind(context, holder, items, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        BaseRecyclerViewFragment$MyViewHolder holder = null;

        switch (viewType) {

            case 1:
                holder = createViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                        getItemLayoutId(), parent, false));
                break;
            case 0:
                holder = new BaseRecyclerViewFragment$ViewHolderFoot(fragment, LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.layout_list_item_foot, parent, false));
                break;
        }
        return holder;
    }

    private void loadMore(RecyclerView.ViewHolder holder) {
        fragment.nextPage();

        if (holder instanceof BaseRecyclerViewFragment$ViewHolderFoot) {
            bindFoot(holder);
        }
    }

    protected void addItems(List<E> data) {
        if (data != null) {
            this.items.addAll(data);
        }
        notifyDataSetChanged();
    }
}
