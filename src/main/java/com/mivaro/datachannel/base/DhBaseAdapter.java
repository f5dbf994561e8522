/*
 * Generic list adapter that reuses row views through DhBaseViewHolder and leaves the binding of
 * each item to subclasses via bindView. The list reference is stored as given, and setItems swaps
 * it and notifies observers.
 */
package com.mivaro.datachannel.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class DhBaseAdapter<T> extends BaseAdapter {
    protected List<T> items;
    protected LayoutInflater inflater;
    private int layoutId;
    protected Context context;

    public DhBaseAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows; getItem likewise returns null instead of indexing.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the holder tagged on convertView when present, otherwise inflates layoutId;
        // bindView then fills the holder before its row view is returned.
        DhBaseViewHolder viewHolder = DhBaseViewHolder.obtain(context, convertView, parent, layoutId, position);
        bindView(viewHolder, getItem(position));
        return viewHolder.getItemView();
    }

    public abstract void bindView(DhBaseViewHolder viewHolder, T data);

    public final void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
