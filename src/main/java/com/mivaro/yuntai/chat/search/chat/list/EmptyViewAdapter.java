/*
 * Wraps another RecyclerView adapter and, while an empty view is set and the inner adapter has no
 * items, shows exactly one extra row holding that view. Count, type, bind and create calls are
 * forwarded to the inner adapter except for that placeholder row, which uses view type 10001. The
 * wrapper listens to the inner adapter between attach and detach, and turns each of its
 * notifications into a full refresh of itself.
 */
package com.mivaro.yuntai.chat.search.chat.list;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @Description 用于实现RecyclerView的emptyView代理适配器
 */
public class EmptyViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IWrapAdapter {
    /** 被代理的原始适配器 */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> innerAdapter;
    /** emptyView布局 */
    private View emptyView;

    /**
     * @param innerAdapter 实际适配器
     * @param emptyView empty布局
     */
    public EmptyViewAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> innerAdapter, View emptyView) {
        this.innerAdapter = innerAdapter;
        this.emptyView = emptyView;
    }

    /**
     * Does not notify anything; the caller must trigger a data change for the row count to switch.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public RecyclerView.Adapter getInnerAdapter() {
        return innerAdapter;
    }

    /**
     * Every notification from the inner adapter is relayed as a full change, and the wrapper then
     * recounts.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            EmptyViewAdapter.this.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    };

    @Override
    public int getItemCount() {
        // For example, with an empty view and 0 inner items the count is 1, and with 3 inner items
        // it is 3. Without an empty view it matches the inner count.
        return emptyView == null ? innerAdapter.getItemCount() : (innerAdapter.getItemCount() <= 0 ? 1 : innerAdapter.getItemCount());
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gets type 10001 only in the placeholder case. An inner adapter must not use
        // that type itself, or onCreateViewHolder would hand it the empty view.
        return emptyView == null ? innerAdapter.getItemViewType(position) : (innerAdapter.getItemCount() <= 0 && position == 0 ? 10001 : innerAdapter.getItemViewType(position));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        innerAdapter.onAttachedToRecyclerView(recyclerView);
        // The observer is registered here and removed on detach, so inner changes reach the
        // wrapper only while it is attached.
        innerAdapter.registerAdapterDataObserver(dataObserver);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (emptyView == null) {
            innerAdapter.onBindViewHolder(holder, position);
        } else {
            if (innerAdapter.getItemCount() <= 0) {
                if (position == 0) {
                    // emptyView无需绑定数据
                } else {
                    innerAdapter.onBindViewHolder(holder, position);
                }
            } else {
                innerAdapter.onBindViewHolder(holder, position);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 10001 && emptyView != null) {
            // The holder wraps the single emptyView instance itself, so that view can back only
            // one row at a time.
            return new RecyclerView.ViewHolder(emptyView) {};
        } else {
            return innerAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        innerAdapter.onDetachedFromRecyclerView(recyclerView);
        innerAdapter.unregisterAdapterDataObserver(dataObserver);
    }
}
