/*
 * Shared base for the picker's RecyclerView adapters: it keeps the context, an inflater built from
 * that context, the backing item list, an image-display listener and a click listener, which
 * subclasses read when they bind rows.
 */
package com.mivaro.imagepick.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.imagepick.core.AnimateFirstDisplayListener;
import com.mivaro.imagepick.listener.OnRecyclerViewClickListener;

import java.util.List;

public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> items;
    protected AnimateFirstDisplayListener displayListener;
    protected OnRecyclerViewClickListener itemClickListener;

    protected BaseRecyclerAdapter(Context context, List<T> itemList) {
        this.context = context;
        items = itemList;
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnRecyclerViewClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows.
        return items == null ? 0 : items.size();
    }
}
