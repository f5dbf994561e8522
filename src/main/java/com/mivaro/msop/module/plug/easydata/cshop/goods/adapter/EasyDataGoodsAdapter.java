/*
 * Renders the goods dashboard list. It picks one of five section holders from each item's
 * list-item type, 0 to 4, and an empty NullVH for anything else. The click callback given to the
 * constructor goes only to the trend holder and the two top-five holders, so taps in those
 * sections reach the caller. The core-indicator and loss holders get only the context.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.goods.api.OnItemClickCallback;
import com.mivaro.msop.module.plug.easydata.cshop.goods.holder.BaseVH;
import com.mivaro.msop.module.plug.easydata.cshop.goods.holder.CoreIndicatorVH;
import com.mivaro.msop.module.plug.easydata.cshop.goods.holder.DealGoodsTop5VH;
import com.mivaro.msop.module.plug.easydata.cshop.goods.holder.LossAnalysisVH;
import com.mivaro.msop.module.plug.easydata.cshop.goods.holder.NullVH;
import com.mivaro.msop.module.plug.easydata.cshop.goods.holder.TrendVH;
import com.mivaro.msop.module.plug.easydata.cshop.goods.holder.VisitedTop5VH;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.MultiTypeListItem;
import com.mivaro.msopp.R;

import java.util.List;

public class EasyDataGoodsAdapter extends RecyclerView.Adapter<BaseVH> {
    private Context context;
    private List<MultiTypeListItem> items;
    /**
     * Passed on as given to TrendVH, DealGoodsTop5VH and VisitedTop5VH.
     */
    private OnItemClickCallback clickCallback;

    public EasyDataGoodsAdapter(List<MultiTypeListItem> items, OnItemClickCallback clickCallback) {
        this.items = items;
        this.clickCallback = clickCallback;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseVH holder, int position) {
        holder.bindData(items.get(position));
    }

    @NonNull
    @Override
    public BaseVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Refreshed from the parent on each holder creation so every holder is built with the
        // Context its view was inflated with.
        context = parent.getContext();
        if (viewType == 0) {//核心指标
            return new CoreIndicatorVH(LayoutInflater.from(context).inflate(R.layout.item_easydata_goods_type_coreindicator, parent, false), context);
        } else if (viewType == 1) {//指标趋势
            return new TrendVH(LayoutInflater.from(context).inflate(R.layout.item_easydata_goods_type_trend, parent, false), context, clickCallback);
        } else if (viewType == 2) {//流失原因
            return new LossAnalysisVH(LayoutInflater.from(context).inflate(R.layout.item_easydata_goods_type_loss, parent, false), context);
        } else if (viewType == 3) {//成交商品
            // Types 3 and 4 inflate the same layout and differ only in holder class, so a change
            // to that layout affects both top-five sections.
            return new DealGoodsTop5VH(LayoutInflater.from(context).inflate(R.layout.item_easydata_goods_type_top, parent, false), context, clickCallback);
        } else if (viewType == 4) {//浏览商品
            return new VisitedTop5VH(LayoutInflater.from(context).inflate(R.layout.item_easydata_goods_type_top, parent, false), context, clickCallback);
        } else {
            // Integer.MAX_VALUE, used for null items, and any unknown type end here.
            return new NullVH(new View(context));
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView only asks for positions below getItemCount, so a null list, which counts as
        // zero rows, never reaches this read.
        if (items.get(position) == null) {
            return Integer.MAX_VALUE;
        } else {
            return items.get(position).getListItemType();
        }
    }
}
