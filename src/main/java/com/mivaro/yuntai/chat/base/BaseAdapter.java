/*
 * Base RecyclerView adapter that keeps its own list, refilled by setData, and reads items from it
 * by position. getItemCount and getItem treat a list that was never set as empty. Each bind
 * attaches a click listener that reports the bound item, and as its second argument the view type
 * rather than the position. The last position always gets view type 1000.
 */
package com.mivaro.yuntai.chat.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until the first setData call. After that it is the same ArrayList instance, cleared and
     * refilled on each call.
     */
    private List<T> items;
    private OnItemClickListener<T> onItemClickListener;

    public List<T> getItems() {
        return items;
    }


    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Returns null rather than throwing for an out-of-range position, e.g. position 3 with 3 items
     * or position -1.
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
    public int getItemViewType(int position) {
        // With 5 items, position 4 returns 1000 and positions 0 to 3 fall through to the default.
        // With an empty list the target is -1, so no position matches.
        if (position == getItemCount() - 1) {
            return 1000;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Item and view type are captured at bind time. A rebind replaces the listener, so a click
        // reports whatever was bound last.
        final T item = getItem(position);
        final int itemType = getItemViewType(position);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The second argument is the view type (1000 or the default), not the adapter
                    // position.
                    onItemClickListener.onItemClick(item, itemType);
                }
            }
        });
    }

    /**
     * Copies the caller's elements, so later changes to the caller's list do not reach this
     * adapter. No change notification is sent from here.
     */
    public void setData(List<T> items) {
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
        void onItemClick(T item, int position);
    }
}
