/*
 * Wrapping adapter that puts a list of header views before the inner adapter's rows and a list of
 * footer views after them. Positions run headers first, then inner rows shifted by the header
 * count, then footers. Each header and footer gets its own view type, TYPE_HEADER plus its index
 * or TYPE_FOOTER plus its index, so onCreateViewHolder can map the type back to its view. Binding,
 * offsets and span sizes subtract the header count before forwarding to the inner adapter. Header
 * and footer rows are never bound and always take the full span. The header and footer lists are
 * held by reference, not copied.
 */
package com.mivaro.yuntai.chat.common.view.adapter;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.yuntai.chat.common.utils.YXCollectionUtils;

import java.util.List;

/**
 * 装饰器
 */
public class YXHeaderViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements YXIWrapAdapter {
    public RecyclerView.Adapter<RecyclerView.ViewHolder> getInnerAdapter() {
        return innerAdapter;
    }

    /**
     * Inner view types must stay below 20001 to be treated as inner rows. Header types run upward
     * from 20001 and footer types from 30001, so at most 10000 headers fit before header types
     * reach footer types.
     */
    static final int TYPE_HEADER = 20001; // 用来标记header
    static final int TYPE_FOOTER = 30001; // 用来标记footer
    static final int TYPE_EMPTY = 10001; // 用来标记EMPTY

    private RecyclerView.Adapter<RecyclerView.ViewHolder> innerAdapter;
    private List<View> headerViews;
    private List<View> footerViews;

    public YXHeaderViewAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, List<View> headerViews, List<View> footerViews) {
        this.innerAdapter = adapter;
        this.headerViews = headerViews;
        this.footerViews = footerViews;
    }

    // 这里是重点，我们需要重写的几个方法列表如下
    // 重写getItemCount()
    // 重写getItemViewType()
    // 重写onCreateViewHolder()
    // 重写onBindViewHolder()
    // 以上重写为之为后面打下基础

    @Override
    public int getItemCount() {
        // Example: 2 headers, 5 inner rows and 1 footer give 8.
        return YXCollectionUtils.size(headerViews) + innerAdapter.getItemCount() + YXCollectionUtils.size(footerViews);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, int position) {
        // Header and footer rows (types 20001 and above) get no offsets. TYPE_EMPTY (10001) is
        // below that threshold, so the empty row is passed on to the inner wrapper, which handles
        // it.
        if (getItemViewType(position) >= TYPE_HEADER) {
            return;
        }

        final int headerItemCount = YXCollectionUtils.size(headerViews);
        if (innerAdapter instanceof YXIWrapAdapter) {
            ((YXIWrapAdapter) innerAdapter).getItemOffsets(outRect, view, parent, position - headerItemCount);
        } else if (innerAdapter instanceof YXBaseAdapter) {
            ((YXBaseAdapter) innerAdapter).getItemOffsets(outRect, view, parent, position - headerItemCount);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 重写这个方法，我们只需要仔细分析postion的分布就可以处理了
        // 1、当 position < headerViews.size() 时我们返回 TYPE_HEADER + position的值
        // 2、当 position - headerViews.size() < innerAdapter.getItemCount() 时我们返回
        // innerAdapter.getItemViewType(position - headerViews.size()),这里我们走的是
        // 装饰模式
        // 3、剩下的情况我们认为是footerViews, 这样我们返回 TYPE_FOOTER + position - headerViews.size() -
        // innerAdapter.getItemCount() 即可
        if (position < 0) {
            // A negative position, such as RecyclerView.NO_POSITION (-1), falls back to the
            // default type, which is 0.
            return super.getItemViewType(position);
        }

        final int headerItemCount = YXCollectionUtils.size(headerViews);
        final int footerItemCount = YXCollectionUtils.size(footerViews);
        final int innerItemCount = innerAdapter.getItemCount();

        // Example with 2 headers, 5 inner rows and 1 footer: position 1 gives 20002, position 4
        // gives the inner type of inner position 2, and position 7 gives 30001 + 7 - 2 - 5 =
        // 30001.
        if (position < headerItemCount) {
            return TYPE_HEADER + position;
        }

        if (position - headerItemCount < innerItemCount) {
            return innerAdapter.getItemViewType(position - headerItemCount);
        }
        if (position - headerItemCount - innerItemCount < footerItemCount) {
            return TYPE_FOOTER + position - headerItemCount - innerItemCount;
        }

        // Positions past the last footer get the default type 0.
        return super.getItemViewType(position);
    }

    @Override
    public int getSpanSize(int spanCount, int position) {
        // Uses the same threshold as getItemOffsets, so header and footer rows fill the whole grid
        // row.
        if (getItemViewType(position) >= YXHeaderViewAdapter.TYPE_HEADER) {
            return spanCount;
        }

        final int headerItemCount = YXCollectionUtils.size(headerViews);
        if (innerAdapter instanceof YXIWrapAdapter) {
            // Inner positions start after the headers. With 2 headers, outer position 2 becomes
            // inner position 0.
            return ((YXIWrapAdapter) innerAdapter).getSpanSize(spanCount, position - headerItemCount);
        }

        if (innerAdapter instanceof YXBaseAdapter) {
            return ((YXBaseAdapter) innerAdapter).getSpanSize(spanCount, position - headerItemCount);
        }
        return spanCount;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        innerAdapter.onAttachedToRecyclerView(recyclerView);
        // Registered only while attached; onDetachedFromRecyclerView removes the observer again.
        innerAdapter.registerAdapterDataObserver(dataObserver);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // 重写这个方法，用来解开position的包装，同时还要兼容使用到这个的人
        // 1、当 position < headerViews.size() 时我们直接return即可
        // 2、当 position - headerViews.size() < innerAdapter.getItemCount() 时我们
        // innerAdapter.onBindViewHolder(holder, position - headerViews.size(),这里又有一个装饰者模式
        // 3、其余情况下我们默认是footerViews，什么都不用做
        final int headerItemCount = YXCollectionUtils.size(headerViews);

        // Header rows are not bound, because the header View is supplied ready-made.
        if (position < headerItemCount) {
            return;
        }

        final int innerItemCount = innerAdapter.getItemCount();
        // Footer positions fail this test and are not bound either.
        if (position - headerItemCount < innerItemCount) {
            innerAdapter.onBindViewHolder(holder, position - headerItemCount);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 重写这个方法，来实现Header的实现
        // 1、当 viewType >= TYPE_HEADER && viewType < TYPE_FOOTER返回一个headerViews.get(viewType -
        // TYPE_HEADER)
        // 2、当 viewType >= TYPE_FOOTER返回一个footerViews.get(viewType -
        // TYPE_FOOTER)
        // 3、其余情况使用innerAdapter.onCreateViewHolder(parent, viewType)
        if (viewType >= TYPE_HEADER && viewType < TYPE_FOOTER) {
            // Subtracting TYPE_HEADER recovers the index that getItemViewType encoded; for
            // example, 20002 gives headerViews.get(1).
            final View headerView = headerViews.get(viewType - TYPE_HEADER);
            return new RecyclerView.ViewHolder(headerView) {
            };
        }

        if (viewType >= TYPE_FOOTER) {
            // Same decoding for footers: 30000 + index gives footerViews.get(index).
            View footerView = footerViews.get(viewType - TYPE_FOOTER);
            return new RecyclerView.ViewHolder(footerView) {
            };
        }

        // Every other type, including TYPE_EMPTY, is created by the inner adapter.
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        innerAdapter.onDetachedFromRecyclerView(recyclerView);
        innerAdapter.unregisterAdapterDataObserver(dataObserver);
    }

    /**
     * Only onChanged is overridden. Range notifications from the inner adapter go to
     * AdapterDataObserver's empty default methods and are not passed on.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void onChanged() {
            super.onChanged();
            notifyDataSetChanged();
        }
    };

}
