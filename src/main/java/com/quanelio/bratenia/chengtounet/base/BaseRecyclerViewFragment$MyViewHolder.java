package com.quanelio.bratenia.chengtounet.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

public abstract class BaseRecyclerViewFragment$MyViewHolder extends RecyclerView.ViewHolder {

    public final View itemView;
    final BaseRecyclerViewFragment fragment;

    public abstract void bind(Context context, RecyclerView.ViewHolder viewHolder,
                              List items, int position);

    public BaseRecyclerViewFragment$MyViewHolder(BaseRecyclerViewFragment fragment,View itemView) {
        super(itemView);
        this.fragment = fragment;
        this.itemView = itemView;
    }
}
