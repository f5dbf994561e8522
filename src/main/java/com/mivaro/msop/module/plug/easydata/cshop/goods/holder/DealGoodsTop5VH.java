/*
 * Card listing top-selling goods, with three fixed column headers set once in the constructor.
 * Each bind clears the items list given to GoodsTopAdapter, refills it from a SellTopModel, and
 * switches between the list and the no-data layout. Every bind ends by notifying the adapter. The
 * click callback is passed straight to the adapter.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.goods.adapter.GoodsTopAdapter;
import com.mivaro.msop.module.plug.easydata.cshop.goods.api.OnItemClickCallback;
import com.mivaro.msop.module.plug.easydata.cshop.goods.entity.SellTopEntity;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.MultiTypeListItem;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.SellTopModel;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

public class DealGoodsTop5VH extends BaseVH {
    /**
     * This same instance is handed to the adapter in the constructor and afterward is only cleared
     * and refilled, never replaced. Its element type lets SellTopEntity rows be added directly.
     */
    protected List<MultiTypeListItem> items = new ArrayList<>();
    protected TextView titleOneView;
    protected TextView titleTwoView;
    protected TextView titleThreeView;
    protected ViewGroup noDataLayout;
    protected RecyclerView recyclerView;
    protected GoodsTopAdapter adapter;
    private LinearLayoutManager layoutManager;

    public DealGoodsTop5VH(View itemView, Context context, OnItemClickCallback itemClickCallback) {
        super(itemView);
        titleOneView = itemView.findViewById(R.id.tv_goods_top_title_one);
        titleTwoView = itemView.findViewById(R.id.tv_goods_top_title_two);
        titleThreeView = itemView.findViewById(R.id.tv_goods_top_title_three);
        noDataLayout = itemView.findViewById(R.id.layout_goods_no_data);
        recyclerView = itemView.findViewById(R.id.rv_goods_top);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        titleOneView.setText(context.getString(R.string.goods_deal_title));
        titleTwoView.setText(context.getString(R.string.goods_deal_nums));
        titleThreeView.setText(context.getString(R.string.goods_deal_customer_nums));

        adapter = new GoodsTopAdapter(items, itemClickCallback);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindData(final MultiTypeListItem item) {
        items.clear();
        try {
            // A null item shows the no-data layout in place of the list.
            if (item == null) {
                recyclerView.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            } else {
                // An item of another type throws ClassCastException here. The catch below prints
                // it, leaving the list empty and the visibility from the previous bind.
                SellTopModel topModel = (SellTopModel) item;
                List<SellTopEntity> topList = topModel.getmList();
                if (EmptyUtil.isEmptyList(topList)) {
                    recyclerView.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                    items.addAll(topList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the try in every case, so the adapter is told about the cleared or refilled
        // list even when binding failed.
        adapter.notifyDataSetChanged();
    }
}
