/*
 * Shows one purchased commodity's details in a vertical list. initData reads applyCode,
 * productCode and productType from the launching intent and calls loadDetail. loadDetail asks the
 * controller singleton to run the query and passes the shared callBack. On a response whose ret is
 * "Y", callBack stores the model and refreshes the adapter; on any other ret, or on failure, the
 * loading view shows its fail state. Retry, refresh and the refresh event each show loading, hide
 * the list and query again.
 */
package com.mivaro.selfpurchase.module.commoditylibrary.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.selfpurchase.R;
import com.mivaro.selfpurchase.base.SPBaseActivity;
import com.mivaro.selfpurchase.module.commoditylibrary.adapter.SPCommodityDetailsAdapter;
import com.mivaro.selfpurchase.module.commoditylibrary.controller.SPCommodityDetailController;
import com.mivaro.selfpurchase.module.commoditylibrary.event.ResfreshCommodityHandle;
import com.mivaro.selfpurchase.module.commoditylibrary.model.CommodityDetail.CommodityDetailModel;

public class SPCommodityDetailActivity extends SPBaseActivity {
    private String applyCode;
    private String productCode;
    private String productType;
    RecyclerView commodityList;
    private SPCommodityDetailsAdapter adapter;
    OpenplatFormLoadingView loadingView;
    private HeaderBuilder header;
    private CommodityDetailModel detailModel;
    /**
     * callBack uses loadingView, commodityList and adapter, which are created in initView.
     */
    private AjaxCallBackWrapper<CommodityDetailModel> callBack = new AjaxCallBackWrapper<CommodityDetailModel>(this) {
        @Override
        public final void onSuccess(Object t) {
            CommodityDetailModel response = (CommodityDetailModel) t;
            // Loading is hidden and the list made visible before ret is checked, so a non-"Y"
            // response shows the fail state while the list keeps what the adapter last held.
            loadingView.hideLoading();
            commodityList.setVisibility(View.VISIBLE);
            // The literal goes first, so a null ret counts as a failure instead of throwing.
            if (!"Y".equals(response.getRet())) {
                loadingView.showFail();
                return;
            }
            detailModel = response;
            adapter.refreshData(detailModel, productType);
        }

        @Override
        public final void onFailure() {
            // Only the fail state is shown here; the list's visibility is left as it was.
            loadingView.showFail();
        }
    };

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.sp_activity_commodity_detail;
    }

    @Override
    public final String getPageCode() {
        return getString(R.string.sp_msop_035002);
    }

    @Override
    protected final void initView() {
        header = new HeaderBuilder(this);
        header.setTitle(R.string.sp_commodity_detail_title);
        header.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.sp_page_no_more_message));
        loadingView.setFailMessage(getString(R.string.sp_page_error_message));
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public final void onRetry() {
                loadingView.showLoading();
                // The list is hidden while loading so stale rows don't show; callBack's onSuccess
                // makes it visible again.
                commodityList.setVisibility(View.GONE);
                loadDetail();
            }

            @Override
            public final void onRefresh() {
                loadingView.showLoading();
                commodityList.setVisibility(View.GONE);
                loadDetail();
            }
        });
        commodityList = (RecyclerView) findViewById(R.id.rv_commodity_detail_list);
        // The adapter starts with whatever detailModel and productType hold at this point; real
        // data arrives later through refreshData.
        adapter = new SPCommodityDetailsAdapter(detailModel, productType);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        commodityList.setLayoutManager(manager);
        commodityList.setNestedScrollingEnabled(false);
        commodityList.setAdapter(adapter);
    }

    @Override
    protected final void initData() {
        // Each extra is read only if present; a missing one leaves its field null, and that null
        // is passed on as it is.
        if (getIntent().hasExtra("applyCode")) {
            applyCode = getIntent().getStringExtra("applyCode");
        }
        if (getIntent().hasExtra("productCode")) {
            productCode = getIntent().getStringExtra("productCode");
        }
        if (getIntent().hasExtra("productType")) {
            productType = getIntent().getStringExtra("productType");
        }
        loadDetail();
    }

    public final void loadDetail() {
        // productType is not sent with the query; it is only used by the adapter to render the
        // result.
        SPCommodityDetailController.getInstance().queryDetail(applyCode, productCode, callBack);
    }

    @Override
    public final String getPageName() {
        return "采购商品库详情页";
    }

    /**
     * The event's contents are ignored; it triggers the same reload path as retry and refresh.
     */
    public void onSuningEvent(ResfreshCommodityHandle event) {
        loadingView.showLoading();
        commodityList.setVisibility(View.GONE);
        loadDetail();
    }
}
