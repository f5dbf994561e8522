/*
 * Displays a list of ProcessModel entries in which every row uses one layout, chosen by the
 * adapter-wide type: odd types get the goods row holder and even types the shop row holder. Both
 * holders get the context and the item callback. Binding casts them to VProcessGeneralViewHolder
 * and passes the full type along with the item.
 */
package com.mivaro.violationappeal.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mivaro.violationappeal.R;
import com.mivaro.violationappeal.api.OnItemCallback;
import com.mivaro.violationappeal.model.ProcessModel;
import com.mivaro.violationappeal.viewholder.VGeneralGoodsViewHolder;
import com.mivaro.violationappeal.viewholder.VGeneralShopViewHolder;
import com.mivaro.violationappeal.viewholder.VProcessGeneralViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 违规处理列表适配器，按类型显示店铺或商品条目
 */

public class VioProcessGeneralAdapter extends RecyclerView.Adapter {

    private List<ProcessModel> processList = new ArrayList<>();
    private Context context;
    private int type = 0;
    private OnItemCallback callback;

    /**
     * Keeps the given list by reference, replacing the default empty list; a null list shows zero
     * rows.
     */
    public VioProcessGeneralAdapter(List<ProcessModel> processList, Context context, int type, OnItemCallback callback) {
        this.processList = processList;
        this.context = context;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return processList == null ? 0 : processList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares one view type: the parity of type. Type 3 gives 1 (goods) and type 2
        // gives 0 (shop).
        return type % 2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
                viewHolder = new VGeneralGoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.va_general_goods_list_item, parent, false), context, callback);
                break;

            case 0:
                viewHolder = new VGeneralShopViewHolder(LayoutInflater.from(context).inflate(R.layout.va_general_shop_list_item, parent, false), context, callback);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VProcessGeneralViewHolder viewHolder = (VProcessGeneralViewHolder) holder;
        ProcessModel model = processList.get(position);
        // Gets the full type, not just its parity, so holders can tell apart types that share a
        // layout.
        viewHolder.bindData(model, type);
    }
}
