/*
 * Base holder whose subclasses draw their row from the adapter's data given only a position.
 */
package com.mivaro.msop.module.plug.dataedao.main.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseVH extends RecyclerView.ViewHolder {
    public BaseVH(View itemView) {
        super(itemView);
    }
    public abstract void bind(int position);
}
