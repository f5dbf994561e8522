/*
 * Lists, in a vertical RecyclerView, the content of a CommodityListInfoBody taken from the
 * intent's "ChildItem" extra, and opens the detail page for a tapped item. initData hands the
 * entry to SPSubCommodityListAdapter through setInfo. The adapter reports taps through
 * selectListener, which passes the tapped item's applyCode, productCode and productType to
 * SPCommodityDetailActivity in a Bundle. onSuningEvent closes the page when given a
 * ResfreshCommodityHandle, the type the edit pages create after a successful correction.
 */
package com.mivaro.selfpurchase.module.commoditylibrary.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.selfpurchase.R;
import com.mivaro.selfpurchase.base.SPBaseActivity;
import com.mivaro.selfpurchase.module.commoditylibrary.adapter.SPSubCommodityListAdapter;
import com.mivaro.selfpurchase.module.commoditylibrary.event.ResfreshCommodityHandle;
import com.mivaro.selfpurchase.module.commoditylibrary.model.CommodityList.CommodityListInfoBody;

/**
 * 子品列表
 */

public class SPSubCommodityListActivity extends SPBaseActivity {

    private HeaderBuilder headerBuilder;
    private RecyclerView recyclerView;
    private SPSubCommodityListAdapter adapter;
    private CommodityListInfoBody listItem;

    @Override
    protected final OpenplatFormBaseActivity getActivity() {
        return this;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.sp_activity_sub_commodity_list;
    }

    @Override
    protected final void initView() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(R.string.sp_sub_commodity_list_title);
        headerBuilder.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.rv_sub_commodity_list);
        // The adapter is built with listItem as it stands here and receives the intent value later
        // through setInfo in initData.
        adapter = new SPSubCommodityListAdapter(listItem, selectListener);
        // A LinearLayoutManager created with only a context lays the items out vertically.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected final void initData() {
        if (getIntent().hasExtra("ChildItem")) {
            // If the extra is absent, listItem keeps its current value and that is what setInfo
            // receives.
            listItem = (CommodityListInfoBody) getIntent().getSerializableExtra("ChildItem");
        }
        adapter.setInfo(listItem);
    }

    @Override
    public final String getPageTitle() {
        return getString(R.string.sp_sub_commodity_list_title);
    }

    /**
     * Opens the detail page for the tapped item, passing three string identifiers rather than the
     * whole CommodityListInfoBody.
     */
    private SPSubCommodityListAdapter.onSelectListener selectListener = new SPSubCommodityListAdapter.onSelectListener() {
        @Override
        public final void onItemClick(CommodityListInfoBody detailItem) {
            Bundle bundle = new Bundle();
            bundle.putString("applyCode", detailItem.getApplyCode());
            bundle.putString("productCode", detailItem.getProductCode());
            bundle.putString("productType", detailItem.getProductType());
            openActivity(SPCommodityDetailActivity.class, bundle);
        }
    };

    /**
     * Closes this list when given a ResfreshCommodityHandle, the object both edit pages create
     * after a successful save.
     */
    public void onSuningEvent(ResfreshCommodityHandle event) {
        closePage();
    }
}
