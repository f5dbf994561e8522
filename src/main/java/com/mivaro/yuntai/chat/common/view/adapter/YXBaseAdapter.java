/*
 * Base RecyclerView adapter that keeps a list of items and sends taps on each row to optional
 * listeners. In onBindViewHolder it attaches click and long-click handlers to the view found by
 * clickViewId, or to the whole row when no such view exists. Each handler passes the item bound to
 * that row. getItemOffsets and getSpanSize are hooks that the wrapping header and empty-view
 * adapters forward to; by default they add no offset and give each item a full row. setData and
 * addData only change the list and send no notification.
 */
package com.mivaro.yuntai.chat.common.view.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.yuntai.chat.common.utils.YXCollectionUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class YXBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<T> data;

    private int clickViewId;
    private OnItemClickListener<T> itemClickListener;
    private OnItemLongClickListener<T> itemLongClickListener;

    /**
     * The target is the item captured when the row was bound, and it can be null if getItem found
     * the position out of range.
     */
    private void dispatchItemClick(Object target, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick((T) target);
        }
    }

    private boolean dispatchItemLongClick(Object target, View view) {
        if (itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick((T) target);
        }
        // Returns true even when no listener is set, so the long press is consumed and no ordinary
        // click follows it.
        return true;
    }

    /**
     * Null or empty input leaves the items unchanged, but data is non-null afterwards in every
     * case.
     */
    public void addData(List<T> items) {
        if (data == null) {
            data = new ArrayList<>();
        }
        if (YXCollectionUtils.isEmpty(items)) {
            return;
        }
        data.addAll(items);
    }

    public List<T> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> listener) {
        this.itemLongClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Returns null for out-of-range positions, and for any position while data is null, instead of
     * throwing.
     */
    public T getItem(int position) {
        int size = data == null ? 0 : data.size();

        if (position < 0 || position >= size) {
            return null;
        }
        return data.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        T item = getItem(position);
        // When findViewById finds nothing for clickViewId, the whole row receives the clicks.
        View view = holder.itemView.findViewById(clickViewId);

        if (view == null) {
            view = holder.itemView;
        }

        // The item is captured at bind time, so the listener receives the object bound to this row
        // rather than one read again by position at click time.
        view.setOnClickListener(v -> dispatchItemClick(item, v));

        view.setOnLongClickListener(v -> dispatchItemLongClick(item, v));
    }

    /**
     * The existing list is cleared and refilled rather than replaced, so a reference obtained from
     * getData stays current. The caller's list is not kept; only its elements are added.
     */
    public void setData(List<T> data) {
        if (this.data == null) {
            this.data = new ArrayList<>();
        } else {
            this.data.clear();
        }

        if (data == null || data.isEmpty()) {
            return;
        }

        this.data.addAll(data);
    }

    public void getItemOffsets(Rect out, View view, RecyclerView parent, int position) {
    }

    /**
     * The default equals spanCount, meaning a full row in a GridLayoutManager.
     */
    public int getSpanSize(int spanCount, int position) {
        return spanCount;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T item);
    }

    public interface OnItemLongClickListener<T> {
        void onItemLongClick(T item);
    }
}
