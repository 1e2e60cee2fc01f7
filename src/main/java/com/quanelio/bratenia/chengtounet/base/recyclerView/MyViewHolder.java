package com.quanelio.bratenia.chengtounet.base.recyclerView;

import android.support.v7.widget.RecyclerView;

public abstract class MyViewHolder extends RecyclerView.ViewHolder {
    /**
     * Abstract base holder; subclasses use this no-argument constructor.
     */
    protected MyViewHolder() {
        super(null);
    }
}
