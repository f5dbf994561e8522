/*
 * Shows the promotion overview cell. It holds two two-column grids: one for indicators and one for
 * plugins, whose adapter starts with an empty list and the click listener. Both grids and their
 * adapters are built once in the constructor. bindItem sets only the fixed module title and does
 * not read the item.
 */
package com.mivaro.msop.adapter.home.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.adapter.home.OnHandleListener;
import com.mivaro.msop.adapter.home.adapter.NewHomeOPluginAdapter;
import com.mivaro.msop.adapter.home.adapter.NewHomePromotionAdapter;
import com.mivaro.msop.entity.newhome.base.HomeMultiItem;
import com.mivaro.msop.module.plug.brandhouse.widget.GridSpacingItemDecoration;
import com.mivaro.msopp.R;

import java.util.ArrayList;

/**
 * 首页-促销概览
 */
public class HomePromotionHolder extends BaseHomeHolder {
    private Context context;
    private RecyclerView indicatorView;
    private NewHomePromotionAdapter promotionAdapter;
    private RecyclerView pluginView;
    private NewHomeOPluginAdapter pluginAdapter;
    private TextView moduleNameView; // 模块名称
    private TextView moreView; // 更多
    private OnHandleListener listener;

    public HomePromotionHolder(@NonNull View itemView, Context context, OnHandleListener listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;

        indicatorView = itemView.findViewById(R.id.rv_user_operation_indicator);
        // Each grid lays out two columns and scrolls vertically.
        indicatorView.setLayoutManager(new GridLayoutManager(context, 2, RecyclerView.VERTICAL,false));
        indicatorView.addItemDecoration(new GridSpacingItemDecoration(2, 1,false));
        promotionAdapter = new NewHomePromotionAdapter();
        indicatorView.setAdapter(promotionAdapter);

        pluginView = itemView.findViewById(R.id.rv_user_operation_plugin);
        pluginView.setLayoutManager(new GridLayoutManager(context, 2, RecyclerView.VERTICAL,false));
        pluginView.addItemDecoration(new GridSpacingItemDecoration(2, 1,false));
        pluginAdapter = new NewHomeOPluginAdapter(new ArrayList<>(),listener);
        pluginView.setAdapter(pluginAdapter);

        moduleNameView = itemView.findViewById(R.id.module_name);
        moreView = itemView.findViewById(R.id.more);
    }

    @Override
    public void bindItem(HomeMultiItem item) {
        super.bindItem(item);
        moduleNameView.setText("促销概览");
    }
}
