/*
 * Adds one footer row after the data while a footer view is set and shown, giving it its own view
 * type. At construction, a grid's span lookup is wrapped so that footer positions span the full
 * width and other positions keep the old lookup's span. Every footer holder wraps the same view
 * instance, so the view is first detached from any earlier parent.
 */
package com.selterel.coreviews.recyclerview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A QuickRcvAdapter with a footer row (for "loading more"), which spans a grid's whole width.
 */
public abstract class ExQuickRcvAdapter<T> extends QuickRcvAdapter<T> {

    /**
     * This must differ from every type that super.getItemViewType returns. RecyclerView.Adapter
     * returns 0 by default.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private View footerView;
    private boolean footerShown;

    public ExQuickRcvAdapter(Context context, int layoutResId, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutResId);
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With a span count of 3, the footer gets 3 spans and each data row gets
                    // whatever the previous lookup gave (1 by default).
                    return getItemViewType(position) == TYPE_FOOTER ? grid.getSpanCount() : old.getSpanSize(position);
                }
            });
        }
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        // Setting a view shows it at once. With a null view the flag is still set, but
        // getItemCount counts no footer.
        this.footerShown = true;
        notifyDataSetChanged();
    }

    public View getFooterView() {
        return footerView;
    }

    public void showFooter() {
        // Does nothing until a footer view has been set, or while the footer is already shown.
        if (footerView != null && !footerShown) {
            footerShown = true;
            notifyDataSetChanged();
        }
    }

    public void hideFooter() {
        if (footerShown) {
            footerShown = false;
            notifyDataSetChanged();
        }
    }

    /** 1 while a footer view is set (shown or hidden), else 0. */
    public int getFooterCount() {
        return footerView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // The footer counts only when a view is set and shown. For example, 10 items plus a shown
        // footer give 11 rows, with the footer at position 10.
        return getDataCount() + (footerView != null && footerShown ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position at or past the data count is the footer. Such positions exist only while
        // getItemCount includes the footer.
        return position >= getDataCount() ? TYPE_FOOTER : super.getItemViewType(position);
    }

    @NonNull
    @Override
    public BaseRcvAdapterHelper onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // The single footer view may still sit in an earlier holder's parent. Adding a view
            // that already has a parent throws an IllegalStateException, so it is removed first.
            if (footerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) footerView.getParent()).removeView(footerView);
            }
            return new BaseRcvAdapterHelper(footerView);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRcvAdapterHelper holder, int position) {
        // The footer has no item to bind and gets no click listener.
        if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        }
        super.onBindViewHolder(holder, position);
    }
}
