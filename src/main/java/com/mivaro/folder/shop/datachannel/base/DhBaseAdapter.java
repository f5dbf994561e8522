/*
 * Generic BaseAdapter base that holds a data list and a row layout id. It recycles rows through
 * DhBaseViewHolder and leaves item binding to subclasses through convert.
 */
package com.mivaro.folder.shop.datachannel.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class DhBaseAdapter<T> extends BaseAdapter {
    protected List<T> data;
    protected Context context;
    private int layoutId;

    public DhBaseAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        LayoutInflater.from(context);
        this.data = data;
        this.layoutId = layoutId;
    }

    /**
     * Replaces the list reference and triggers a redraw. Passing null empties the view, because
     * getCount then returns 0.
     */
    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int i) {
        if (data == null) {
            return null;
        }
        // The index is not range checked, so an out-of-range i throws from List.get.
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // When view is non-null, the recycled row's holder is reused; otherwise layoutId is
        // inflated. The item is bound through convert before the row is returned.
        DhBaseViewHolder viewHolder = DhBaseViewHolder.get(context, view, viewGroup, layoutId, i);
        convert(viewHolder, getItem(i));
        return viewHolder.getConvertView();
    }

    public abstract void convert(DhBaseViewHolder viewHolder, T item);
}
