/*
 * Lets an AdapterView show a list whose elements are themselves Views. The row count is cached
 * from the list, and each row is the element at that index.
 */
package com.quanelio.bratenia.chengtounet.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class ListDataAdapter<T> extends BaseAdapter {
    private List<T> items;
    /**
     * Cached size: changes made to the list in place are not seen until setItems is called again.
     */
    private int count = 0;

    public ListDataAdapter(List<T> items) {
        this.items = items;
        count = items.size();
    }

    public void setItems(List<T> items) {
        this.items = items;
        this.count = this.items.size();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Ignores the recycled view and casts the element, so T must be a View type or this throws
        // ClassCastException.
        return (View) items.get(i);
    }
}
