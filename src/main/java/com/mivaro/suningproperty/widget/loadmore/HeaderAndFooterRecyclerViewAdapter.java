/*
 * Wraps another adapter and adds footer views after its rows. Positions below the inner count go
 * to the inner adapter, and the remaining positions map to footers by their index. The inner
 * adapter's change notices are forwarded through one registered observer, which setAdapter moves
 * whenever the inner adapter is swapped. Footer rows get view types counted up from
 * Integer.MIN_VALUE, which lets onCreateViewHolder tell them apart from the inner adapter's own
 * types.
 */
package com.mivaro.suningproperty.widget.loadmore;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 包住业务 adapter，并在其后追加底部视图；底部视图的 viewType 从 FOOTER_TYPE_BASE 起。
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Footer i gets view type MIN_VALUE + i. The inner adapter's types must stay outside that
     * range, or onCreateViewHolder would take them for footers.
     */
    private static final int FOOTER_TYPE_BASE = Integer.MIN_VALUE;

    private RecyclerView.Adapter<RecyclerView.ViewHolder> innerAdapter;
    private final List<View> footerViews = new ArrayList<View>();

    /**
     * Inner rows come first, so inner position p is also outer position p and ranges can pass
     * through unchanged. Moves are reported as a full refresh instead.
     */
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

    @SuppressWarnings("unchecked")
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Unregister from the old adapter first so that it stops forwarding its changes here.
        if (innerAdapter != null) {
            innerAdapter.unregisterAdapterDataObserver(observer);
        }
        innerAdapter = adapter;
        if (innerAdapter != null) {
            innerAdapter.registerAdapterDataObserver(observer);
        }
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        footerViews.add(footer);
        notifyDataSetChanged();
    }

    public void removeFooterView(View footer) {
        footerViews.remove(footer);
        notifyDataSetChanged();
    }

    public int getFooterViewsCount() {
        return footerViews.size();
    }

    private int innerCount() {
        return innerAdapter == null ? 0 : innerAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return innerCount() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        int inner = innerCount();
        if (position < inner) {
            return innerAdapter.getItemViewType(position);
        }
        // Example: with 5 inner rows, position 6 is the second footer and gets MIN_VALUE + 1.
        return FOOTER_TYPE_BASE + (position - inner);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= FOOTER_TYPE_BASE && viewType < FOOTER_TYPE_BASE + footerViews.size()) {
            View footer = footerViews.get(viewType - FOOTER_TYPE_BASE);
            // A view can have only one parent, so the footer is detached from any earlier one
            // before a new holder wraps it.
            if (footer.getParent() instanceof ViewGroup) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders are never bound; their view is shown as it is.
        if (position < innerCount()) {
            innerAdapter.onBindViewHolder(holder, position);
        }
    }
}
