/*
 * Lists the sub-products of one product item passed in the "ChildItem" intent extra, rendered by
 * SPSubCommodityListAdapter in a vertical RecyclerView. initView creates the header and the
 * adapter, and initData then hands the received item to the adapter through setCommodityInfo, so
 * it depends on initView having run first. Tapping a row opens SPCommodityDetailActivity with that
 * row's apply code, product code and product type. onSuningEvent closes the page when given a
 * ResfreshCommodityHandle, the event the edit pages post after a successful save.
 */
package com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.goods.R;
import com.mivaro.folder.goods.selfpurchase.base.SPBaseActivity;
import com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.adapter.SPSubCommodityListAdapter;
import com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.event.ResfreshCommodityHandle;
import com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.model.CommodityList.CommodityListInfoBody;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/**
 * B2B下子商品列表
 */

public class SPSubCommodityListActivity extends SPBaseActivity {
    /**
     * 商品信息列表的一项
     */
    private CommodityListInfoBody listItem;

    /**
     * 通用头部控件
     */
    private HeaderBuilder headerBuilder;

    /**
     * 商品列表Recyclerview
     */
    private RecyclerView recyclerView;

    /**
     * 商品列表Adapter
     */
    private SPSubCommodityListAdapter adapter;

    /**
     * 商品列表Adapter回调
     */
    private SPSubCommodityListAdapter.onSelectListener selectListener = new SPSubCommodityListAdapter.onSelectListener() {
        @Override
        public void onClickListener(CommodityListInfoBody commodityInfo) {
            // Only three string fields of the tapped row are forwarded, under the keys applyCode,
            // productCode and productType.
            Bundle bundle = new Bundle();
            bundle.putString("applyCode", commodityInfo.getApplyCode());
            bundle.putString("productCode", commodityInfo.getProductCode());
            bundle.putString("productType", commodityInfo.getProductType());
            openActivity(SPCommodityDetailActivity.class, bundle);
        }
    };

    /**
     * 获取当前页布局id
     *
     * @return 布局id
     */
    @Override
    public int getContentView() {
        return R.layout.sp_activity_sub_commodity_list;
    }

    /**
     * 获取当前页面统计名
     *
     * @return 名字
     */
    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.sp_sub_commodity_list_title);
    }

    @Override
    protected void initData() {
        // Without the extra, listItem keeps its earlier value, and that value is what goes to the
        // adapter.
        if (getIntent().hasExtra("ChildItem")){
            listItem = (CommodityListInfoBody) getIntent().getSerializableExtra("ChildItem");
        }
        adapter.setCommodityInfo(listItem);
    }

    @Override
    protected void initView() {
        initHeader();
        initRecyclerView();
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    /**
     * 初始化头部
     */
    private void initHeader(){
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.sp_sub_commodity_list_title);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView(){
        recyclerView = findViewById(R.id.rv_sub_commodity_list);
        // The adapter is built with listItem as it stands at this point; initData supplies the
        // item read from the intent afterwards through setCommodityInfo.
        adapter = new SPSubCommodityListAdapter(listItem, selectListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 收到商品刷新事件时关闭当前页
     * @param refresh 刷新事件
     */
    public void onSuningEvent(ResfreshCommodityHandle refresh){
        // Any ResfreshCommodityHandle closes this list, whatever product was saved.
        defaultFinish();
    }
}
