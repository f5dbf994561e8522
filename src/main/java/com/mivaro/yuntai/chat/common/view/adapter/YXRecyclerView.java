/*
 * RecyclerView that adds header views, footer views and an empty-state view around the adapter it
 * is given. setAdapter wraps that adapter as YXHeaderViewAdapter(YXEmptyViewAdapter(adapter)),
 * passing the live header and footer lists and the current empty view. An item decoration and, for
 * grid layouts, a span-size lookup both go through that header adapter, which converts positions
 * for each inner layer. Adding headers, footers or an empty view does not notify the adapter.
 */
package com.mivaro.yuntai.chat.common.view.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class YXRecyclerView extends RecyclerView {
    private YXHeaderViewAdapter headerAdapter;
    /**
     * The same list instances go to every YXHeaderViewAdapter built in setAdapter, so a header
     * added later changes the wrapper's counts with no notify call.
     */
    private List<View> headerViews = new ArrayList<>();
    private List<View> footerViews = new ArrayList<>();
    private View emptyView;

    public YXRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public YXRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YXRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        // 这里还有一个问题，因为如果使用的是LinearLayout，spanSize是作用
        // 不到的,leftMargin和rightMargin也作用不了 
        // 需要对RV的ItemDecoration做个处理
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
                // The position is the outermost adapter's position; the header adapter shifts it
                // for the inner layers.
                headerAdapter.getItemOffsets(outRect, view, parent, parent.getChildAdapterPosition(view));
            }
        });

    }

    public void addHeaderView(View header) {
        // Null views and duplicates are ignored.
        if (header != null && !headerViews.contains(header)) {
            headerViews.add(header);
        }
    }

    public void addFooterView(View footer) {
        if (footer != null && !footerViews.contains(footer)) {
            footerViews.add(footer);
        }
    }
    
    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        if (adapter == null) {
            super.setAdapter(null);
            return;
        }
        // Headers wrap outside the empty-view adapter, so headers and footers stay visible while
        // the empty row shows. With 1 header, no inner items and 1 footer, the list has 3 rows.
        headerAdapter = new YXHeaderViewAdapter(new YXEmptyViewAdapter((Adapter<ViewHolder>) adapter, emptyView), headerViews, footerViews);
        super.setAdapter(headerAdapter);
    }
    
    public void setEmptyView(View emptyView) {
        if (this.emptyView == emptyView) {
            return;
        }

        this.emptyView = emptyView;
        // getAdapter returns the outermost wrapper, so the empty-view adapter is reached through
        // getInnerAdapter.
        final Adapter innerAdapter = getAdapter();
        // With no adapter yet, the view is only stored, and the next setAdapter uses it.
        if (innerAdapter == null) {
            return;
        }

        if (innerAdapter instanceof YXHeaderViewAdapter) {
            RecyclerView.Adapter<RecyclerView.ViewHolder> headInnerAdapter = ((YXHeaderViewAdapter) innerAdapter).getInnerAdapter();
            if (headInnerAdapter instanceof YXEmptyViewAdapter) {
                ((YXEmptyViewAdapter) headInnerAdapter).setEmptyView(this.emptyView);
            }
        }
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        super.setLayoutManager(layout);

        // 这里我们使用到setSpanSizeLookup里给position设置spanSize来实现对header和footer的兼
        // 容处理，但是这里依然不够，因为spanSize不对的话，header以及footer的不一定都在列表的
        // 对应位置。
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layout;
            // The lookup reads headerAdapter each time it is called, so setLayoutManager and
            // setAdapter can run in either order as long as an adapter is set before layout.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return headerAdapter.getSpanSize(gridLayoutManager.getSpanCount(), position);
                }
            });
        }
    }
}
