/*
 * Lists CoreEntity values in one row layout and hands each entity to a CoreIndicatorItemVH.
 * FlowStructAdapter builds its type-0 rows from the same holder class and layout, so a change to
 * either affects both lists.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.goods.entity.CoreEntity;
import com.mivaro.msop.module.plug.easydata.cshop.goods.holder.CoreIndicatorItemVH;
import com.mivaro.msopp.R;

import java.util.List;

/**
 * 商品核心指标列表
 */
public class GoodsCoreAdapter extends RecyclerView.Adapter<CoreIndicatorItemVH> {
    private List<CoreEntity> entities;
    /**
     * Set on each holder creation but read only there, to get the inflater.
     */
    private Context context;

    public GoodsCoreAdapter(List<CoreEntity> entities) {
        this.entities = entities;
    }

    @Override
    public void onBindViewHolder(@NonNull CoreIndicatorItemVH holder, int position) {
        // Each row shows the indicator's name, value and comparison.
        holder.bindData(entities.get(position));
    }

    @NonNull
    @Override
    public CoreIndicatorItemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_core_indicator_list, parent, false);
        return new CoreIndicatorItemVH(view);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return entities == null ? 0 : entities.size();
    }
}
