/*
 * Caches each child view the first time it is looked up by id, so later binds of the same holder
 * skip findViewById.
 */
package com.selterel.coreviews.recyclerview.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row's holder that looks up and keeps the row's views by id.
 */
public class BaseRcvAdapterHelper extends RecyclerView.ViewHolder {

    /**
     * Maps view id to view for this row only. An id that is not in the row is stored as null and
     * looked up again on the next call.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public BaseRcvAdapterHelper(View itemView) {
        super(itemView);
    }

    /**
     * The cast is unchecked. Asking for the wrong view type fails with a ClassCastException where
     * the caller assigns the result, not here.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public TextView getTextView(int viewId) {
        return getView(viewId);
    }

    public ImageView getImageView(int viewId) {
        return getView(viewId);
    }

    public BaseRcvAdapterHelper setText(int viewId, CharSequence text) {
        getTextView(viewId).setText(text);
        return this;
    }
}
