package com.quanelio.bratenia.chengtounet.base.recyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class MyViewHolder extends RecyclerView.ViewHolder {
    /**
     * Abstract base holder; subclasses pass their row view.
     */
    protected MyViewHolder(View itemView) {
        super(itemView);
    }
}
