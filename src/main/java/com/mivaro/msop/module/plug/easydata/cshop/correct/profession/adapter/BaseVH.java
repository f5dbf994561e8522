/*
 * Declares the common view holder base, whose bindPosition fills a recycled row for an adapter
 * position.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseVH extends RecyclerView.ViewHolder {

    public BaseVH(View itemView) {
        super(itemView);
    }

    public abstract void bindPosition(int position);
}
