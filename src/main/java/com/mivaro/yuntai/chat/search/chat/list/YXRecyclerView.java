/*
 * A RecyclerView that wraps each non-null adapter it is given in EmptyViewAdapter, so an empty
 * view can stand in for an empty list.
 */
package com.mivaro.yuntai.chat.search.chat.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class YXRecyclerView extends RecyclerView {

    private View emptyView;

    public YXRecyclerView(Context context) {
        this(context, null);
    }

    public YXRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YXRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter == null) {
            super.setAdapter(null);
            return;
        }
        // The wrapper takes the current empty view; getAdapter later returns the wrapper, not the
        // adapter passed in.
        EmptyViewAdapter emptyViewAdapter = new EmptyViewAdapter(adapter, emptyView);
        super.setAdapter(emptyViewAdapter);
    }

    /**
     * 设置emptyView
     * @param emptyView emptyView布局
     */
    public void setEmptyView(View emptyView) {
        // Passing the same view again is ignored. Otherwise the view is pushed to the current
        // wrapper, which only recounts on its next data change.
        if (this.emptyView == emptyView) {
            return;
        }

        this.emptyView = emptyView;

        Adapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }

        if (adapter instanceof EmptyViewAdapter) {
            ((EmptyViewAdapter) adapter).setEmptyView(this.emptyView);
        }
    }
}
