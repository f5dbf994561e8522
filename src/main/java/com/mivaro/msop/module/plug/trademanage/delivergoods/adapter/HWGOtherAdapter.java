/*
 * Supplies an empty product list: it reports zero items, so RecyclerView never calls
 * onCreateViewHolder or onBindViewHolder. The deliver adapter installs it on rows whose disType is
 * not 01, 02 or 03.
 */
package com.mivaro.msop.module.plug.trademanage.delivergoods.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 其他订单（海淘单）Adapter
 */

public class HWGOtherAdapter extends RecyclerView.Adapter {

    //-- function --------------------------------------------------

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}
