/*
 * Shows every item of a single-type list in the same source-list row layout. It creates a
 * SourceListItemVH for each view and hands it the item at the bound position.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.goods.holder.SourceListItemVH;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.MultiTypeListItem;
import com.mivaro.msopp.R;

import java.util.List;

/**
 * 客流结构-流量来源
 */
public class FlowStructSourceAdapter extends RecyclerView.Adapter<SourceListItemVH> {
    private List<MultiTypeListItem> items;

    public FlowStructSourceAdapter(List<MultiTypeListItem> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull SourceListItemVH holder, int position) {
        // Items are passed as they are, nulls included; handling them is left to
        // SourceListItemVH.bind.
        holder.bind(items.get(position));
    }

    @NonNull
    @Override
    public SourceListItemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored because every row shares one layout. The Context is read straight
        // from the parent, so no field is kept.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_detail_source_list, parent, false);
        return new SourceListItemVH(view);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

}
