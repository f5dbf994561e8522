/*
 * Renders a multi-type list in which the first two rows always use the CoreFlowStructVH layout.
 * Later rows follow each item's own type: 0 gives a core-indicator row, 6 gives the source
 * section, and anything else gives an empty NullVH. getItemViewType applies the position override
 * before onCreateViewHolder picks the holder.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.goods.holder.BaseVH;
import com.mivaro.msop.module.plug.easydata.cshop.goods.holder.CoreFlowStructVH;
import com.mivaro.msop.module.plug.easydata.cshop.goods.holder.CoreIndicatorItemVH;
import com.mivaro.msop.module.plug.easydata.cshop.goods.holder.FlowStructSourceVH;
import com.mivaro.msop.module.plug.easydata.cshop.goods.holder.NullVH;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.MultiTypeListItem;
import com.mivaro.msopp.R;

import java.util.List;

/**
 * 客流结构
 */
public class FlowStructAdapter extends RecyclerView.Adapter<BaseVH> {
    private List<MultiTypeListItem> items;
    private Context context;

    public FlowStructAdapter(List<MultiTypeListItem> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseVH holder, int position) {
        holder.bindData(items.get(position));
    }

    @NonNull
    @Override
    public BaseVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept so FlowStructSourceVH gets the Context its view came from.
        context = parent.getContext();
        // Type 0 only comes from position 2 onward, because the first two positions are forced to
        // type 5.
        if (viewType == 0) {
            return new CoreIndicatorItemVH(LayoutInflater.from(context).inflate(R.layout.item_core_indicator_list, parent, false));
        } else if (viewType == 5) {//客流结构
            return new CoreFlowStructVH(LayoutInflater.from(context).inflate(R.layout.item_goods_detail_flow_list, parent, false));
        } else if (viewType == 6) {//流量来源
            return new FlowStructSourceVH(LayoutInflater.from(context).inflate(R.layout.edata_goods_detail_type_source, parent, false), context);
        } else {
            return new NullVH(new View(context));
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) == null) {
            return Integer.MAX_VALUE;
        } else {
            // For example, an item of type 0 at position 1 still reports 5 and gets
            // CoreFlowStructVH, while the same item at position 2 reports 0 and gets
            // CoreIndicatorItemVH. The override comes after the null check, so a null item at
            // position 0 still maps to NullVH.
            if (position == 0 || position == 1) {//前两项都按客流结构类型展示
                return 5;
            } else {
                return items.get(position).getListItemType();
            }
        }
    }
}
