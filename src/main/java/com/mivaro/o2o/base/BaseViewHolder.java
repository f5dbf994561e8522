/*
 * Generic RecyclerView holder base that only passes the item view to its superclass.
 */
package com.mivaro.o2o.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
