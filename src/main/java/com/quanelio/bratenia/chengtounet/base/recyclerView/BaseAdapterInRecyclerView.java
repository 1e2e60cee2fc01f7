/*
 * Generic RecyclerView adapter base keeping a list of E items, read by subclasses through
 * getItems.
 */
package com.quanelio.bratenia.chengtounet.base.recyclerView;

import android.support.v7.widget.RecyclerView;

import java.util.List;

public abstract class BaseAdapterInRecyclerView<E> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<E> items;

    protected List<E> getItems() {
        return items;
    }
}
