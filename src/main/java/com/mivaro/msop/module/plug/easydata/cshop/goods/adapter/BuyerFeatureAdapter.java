/*
 * Shows a mixed list of MultiTypeListItem rows and picks the holder and layout for each row from
 * that item's own list-item type. getItemViewType reads the type, or Integer.MAX_VALUE for a null
 * list or item. onCreateViewHolder maps the type to a holder, and onBindViewHolder passes the item
 * to that holder's bindData.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.goods.holder.BaseVH;
import com.mivaro.msop.module.plug.easydata.cshop.goods.holder.BuyerHeaderVH;
import com.mivaro.msop.module.plug.easydata.cshop.goods.holder.BuyerTopVH;
import com.mivaro.msop.module.plug.easydata.cshop.goods.holder.FlowStructSourceVH;
import com.mivaro.msop.module.plug.easydata.cshop.goods.holder.NullVH;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.MultiTypeListItem;
import com.mivaro.msopp.R;

import java.util.List;

public class BuyerFeatureAdapter extends RecyclerView.Adapter<BaseVH> {
    /**
     * Held by reference as given, so later changes to the caller's list appear only after the
     * adapter is notified.
     */
    private List<MultiTypeListItem> items;
    private Context context;

    public BuyerFeatureAdapter(List<MultiTypeListItem> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseVH holder, int position) {
        holder.bindData(items.get(position));
    }

    @NonNull
    @Override
    public BaseVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Taken from the parent on each creation so the header and source holders get the same
        // Context their views were inflated with.
        this.context = parent.getContext();
        View itemView;
        switch (viewType) {
            case 13://头部
                itemView = LayoutInflater.from(context).inflate(R.layout.header_goods_buyer_layout, parent, false);
                return new BuyerHeaderVH(itemView, context);
            case 10://买家排名
                itemView = LayoutInflater.from(context).inflate(R.layout.edata_goods_detail_buyer_top, parent, false);
                return new BuyerTopVH(itemView);
            // Types 7, 8 and 9 all get the same layout and FlowStructSourceVH; only the item
            // passed to bindData differs between them.
            case 7:
            case 8:
            case 9:
                itemView = LayoutInflater.from(context).inflate(R.layout.edata_goods_detail_type_source, parent, false);
                return new FlowStructSourceVH(itemView, context);
            // Any other type, including the Integer.MAX_VALUE used for null items, gets a bare
            // empty View.
            default:
                return new NullVH(new View(context));
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null list or a null entry yields Integer.MAX_VALUE, which no case in
        // onCreateViewHolder matches, so such rows fall to NullVH.
        if (items == null || items.get(position) == null) {
            return Integer.MAX_VALUE;
        } else {
            return items.get(position).getListItemType();
        }
    }
}
