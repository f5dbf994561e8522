/*
 * Base for violation detail list adapters: it holds the shared item click listener and declares
 * setData and addData for subclasses to implement. Its own getItemCount returns 0,
 * onBindViewHolder does nothing and onCreateViewHolder returns null, so a subclass must override
 * these to show any rows.
 */
package com.mivaro.violationappeal.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.mivaro.violationappeal.model.GoodsShopViolation;
import com.mivaro.violationappeal.present.ViolationItemClickListen;

import java.util.List;

/**
 * 违规详情列表适配器
 */

public abstract class ViolationsAdapter extends RecyclerView.Adapter {

    /**
     * Protected so subclasses can report item taps through it; it may be null until
     * setItemClickListener is called.
     */
    protected ViolationItemClickListen itemClickListener;

    public final void setItemClickListener(ViolationItemClickListen listener) {
        this.itemClickListener = listener;
    }

    public abstract void setData(List<GoodsShopViolation> list);

    public abstract void addData(List<GoodsShopViolation> list);

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }
}
