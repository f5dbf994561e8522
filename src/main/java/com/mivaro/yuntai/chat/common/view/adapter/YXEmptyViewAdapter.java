/*
 * Wrapping adapter that shows one empty-state row in place of the inner adapter's rows while the
 * inner adapter has no items. With emptyView set and an inner count of 0, it reports a single row
 * of type YXHeaderViewAdapter.TYPE_EMPTY, builds a holder around emptyView for it and skips
 * binding. In every other case calls pass straight through with unchanged positions. Item offsets
 * and span sizes are forwarded to the inner adapter when it is another wrapper or a YXBaseAdapter.
 * While attached to a RecyclerView it observes the inner adapter and turns each notification into
 * notifyDataSetChanged on itself, so the outer layers recount.
 */
package com.mivaro.yuntai.chat.common.view.adapter;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 装饰器
 */
public class YXEmptyViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements YXIWrapAdapter {
    private RecyclerView.Adapter<RecyclerView.ViewHolder> innerAdapter;

    @Override
    public RecyclerView.Adapter<RecyclerView.ViewHolder> getInnerAdapter() {
        return innerAdapter;
    }

    /**
     * A null emptyView makes this adapter a pure pass-through.
     */
    public YXEmptyViewAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> innerAdapter, View emptyView) {
        this.innerAdapter = innerAdapter;
        this.emptyView = emptyView;
    }

    /**
     * No notification is sent here, so RecyclerView sees the new row count only at the next
     * data-set update.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    private View emptyView;

    @Override
    public int getItemCount() {
        if (emptyView == null) {
            return innerAdapter.getItemCount();
        }
        // Example: an inner count of 0 gives 1 (the empty row); an inner count of 5 gives 5.
        return innerAdapter.getItemCount() <= 0 ? 1 : innerAdapter.getItemCount();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, int position) {
        // The empty row is not forwarded, so it gets no offsets.
        if (getItemViewType(position) == YXHeaderViewAdapter.TYPE_EMPTY) {
            return;
        }
        if (innerAdapter instanceof YXIWrapAdapter) {
            ((YXIWrapAdapter) innerAdapter).getItemOffsets(outRect, view, parent, position);
        } else if (innerAdapter instanceof YXBaseAdapter) {
            ((YXBaseAdapter) innerAdapter).getItemOffsets(outRect, view, parent, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (emptyView == null) {
            return innerAdapter.getItemViewType(position);
        }
        // Only position 0 with an empty inner adapter is the empty row. Inner view types must
        // differ from TYPE_EMPTY (10001), or their rows would take the empty-row branches in
        // getItemOffsets and getSpanSize.
        return innerAdapter.getItemCount() <= 0 && position == 0 ? YXHeaderViewAdapter.TYPE_EMPTY :
                innerAdapter.getItemViewType(position);
    }

    @Override
    public int getSpanSize(int spanCount, int position) {
        // The empty row spans the whole grid row.
        if (getItemViewType(position) == YXHeaderViewAdapter.TYPE_EMPTY) {
            return spanCount;
        }
        if (innerAdapter instanceof YXIWrapAdapter) {
            return ((YXIWrapAdapter) innerAdapter).getSpanSize(spanCount, position);
        }
        if (innerAdapter instanceof YXBaseAdapter) {
            return ((YXBaseAdapter) innerAdapter).getSpanSize(spanCount, position);
        }
        return spanCount;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The observer is registered only while attached and removed in
        // onDetachedFromRecyclerView, so a detached wrapper stops receiving inner updates.
        innerAdapter.onAttachedToRecyclerView(recyclerView);
        innerAdapter.registerAdapterDataObserver(dataObserver);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (emptyView == null) {
            innerAdapter.onBindViewHolder(holder, position);
            return;
        }

        // The empty row needs no binding; emptyView is shown as it is.
        if (innerAdapter.getItemCount() <= 0 && position == 0) {
            return;
        }
        innerAdapter.onBindViewHolder(holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == YXHeaderViewAdapter.TYPE_EMPTY && emptyView != null) {
            // Declared as an anonymous subclass because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(emptyView) {
            };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        innerAdapter.onDetachedFromRecyclerView(recyclerView);
        innerAdapter.unregisterAdapterDataObserver(dataObserver);
    }

    /**
     * Every notification from the inner adapter, item-range ones included, is forwarded as
     * notifyDataSetChanged.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // Range events are folded into a full refresh because the outer positions do not match
            // once the empty row appears or disappears; for example, inserting 3 rows into an
            // empty inner list takes the count from 1 to 3, not from 1 to 4.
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

}
