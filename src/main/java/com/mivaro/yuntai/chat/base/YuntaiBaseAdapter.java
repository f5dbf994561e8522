/*
 * Generic RecyclerView adapter typed by both item and view holder class. It keeps its own list,
 * refilled by setData, and reads items from it by position. Each bind attaches a click listener
 * that reports the item and its position. If a header view is set, that listener goes on the
 * header instead of the row.
 */
package com.mivaro.yuntai.chat.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class YuntaiBaseAdapter<T, V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V> {
    private List<T> items;
    private View headerView;
    /**
     * Private, starts true and is never changed here, so click listeners are always attached.
     */
    private boolean clickEnabled = true;

    protected void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    protected OnItemClickListener<T> onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Returns null for any position outside 0 to size-1, including when no data was ever set.
     */
    public T getItem(int position) {
        int count = items == null ? 0 : items.size();
        if (position < 0 || position >= count)
            return null;
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(V viewHolder, int position) {
        final T item = getItem(position);
        // With a header set, every bind replaces the header's listener. A header click therefore
        // reports the item and position bound most recently.
        View view = headerView == null ? viewHolder.itemView : headerView;
        if (view != null && clickEnabled) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Reports the position as it was at bind time.
                        onItemClickListener.onItemClick(item, position);
                    }
                }
            });
        }
    }

    /**
     * 设置数据
     * */
    public void setData(List<T> items) {
        // The same list instance is reused, cleared and then filled with a copy of the caller's
        // elements. Null or empty input leaves it empty.
        if (this.items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items.clear();
        }
        if (items == null || items.isEmpty()) {
            return;
        }
        this.items.addAll(items);
    }

    public interface OnItemClickListener<T> {
        /**
         * item点击回调。
         * @param item 数据。
         * @param position 点击的item的index。
         * */
        void onItemClick(T item, int position);
    }
}
