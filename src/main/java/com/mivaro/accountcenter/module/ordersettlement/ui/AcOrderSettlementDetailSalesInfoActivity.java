/*
 * Shows the sales information of one settlement order as a list under a fixed header title.
 * initData reads only the order id from the intent and calls loadData, which puts the loading view
 * into its loading state and sends a sales-info request for that id. The shared callback either
 * hands the sales body to the adapter and hides the loading view, or switches to the error state.
 * Both reload actions of the loading view resend the same request.
 */
package com.mivaro.accountcenter.module.ordersettlement.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.base.AcBaseActivity;
import com.mivaro.accountcenter.module.ordersettlement.adapter.AcOrderSettlementDetailSalesInfoAdapter;
import com.mivaro.accountcenter.module.ordersettlement.controller.AcOrderSettlementController;
import com.mivaro.accountcenter.module.ordersettlement.model.ordersettlementsalesInfo.OrderSettlementSalesInfoBody;
import com.mivaro.accountcenter.module.ordersettlement.model.ordersettlementsalesInfo.OrderSettlementSalesInfoModel;
import com.mivaro.accountcenter.module.ordersettlement.model.ordersettlementsalesInfo.OrderSettlementSalesInfoRequestBody;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/**
 * 订单结算-订单详情-销售详情界面
 */
public class AcOrderSettlementDetailSalesInfoActivity extends AcBaseActivity {
    /* 标题栏 */
    private HeaderBuilder headerBuilder;

    /* 加载状态view */
    private OpenplatFormLoadingView loadingView;

    /* 列表 */
    private RecyclerView recyclerView;

    /* 列表适配器 */
    private AcOrderSettlementDetailSalesInfoAdapter adapter;

    /**
     * Read once from the "b2cOrderId" extra; if that extra is absent, the value is null and is
     * sent as null on every request.
     */
    private String orderId;

    @Override
    protected final int getLayoutId() {
        return R.layout.ac_activity_order_settlement_detail_sales_info;
    }

    @Override
    protected final OpenplatFormBaseActivity getCurrentActivity() {
        return null;
    }

    @Override
    protected final void initView() {
        headerBuilder = new HeaderBuilder(this);
        // The header text comes from a fixed resource, so this screen reads no title extra.
        headerBuilder.setTitleResource(R.string.ac_sale_info_title);
        headerBuilder.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AcOrderSettlementDetailSalesInfoActivity.this.goBack();
            }
        });

        loadingView = findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.ac_has_no_data));
        loadingView.setFailMessage(getString(R.string.ac_load_error_message));
        // A retry after either a failure or empty data calls loadData again with the stored order
        // id.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public final void onFailReload() {
                loadData();
            }

            @Override
            public final void onNoMoreReload() {
                loadData();
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        adapter = new AcOrderSettlementDetailSalesInfoAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected final void initData() {
        // loadData needs the loading view set up in initView, so initView must have run before
        // this.
        orderId = getIntent().getStringExtra("b2cOrderId");

        loadData();
    }

    @Override
    public final String getPageTitle() {
        // The page title and page code are constant and do not depend on any intent data.
        return getString(R.string.ac_activity_order_settlement_detail_sales_info_title);
    }

    @Override
    public final String getPageCode() {
        return getString(R.string.ac_msop_037018);
    }

    private void loadData() {
        loadingView.startLoading();

        OrderSettlementSalesInfoRequestBody body = new OrderSettlementSalesInfoRequestBody();
        body.setB2cOrderId(orderId);

        // The instance returned here is discarded; the static requestSalesInfo sends the request
        // with the shared callback.
        AcOrderSettlementController.getInstance(this);
        AcOrderSettlementController.requestSalesInfo(body, callback);
    }

    /**
     * Created by a field initializer at construction, so it already exists when loadData first
     * runs and on each reload.
     */
    private AjaxCallBackWrapper callback = new AjaxCallBackWrapper(this) {
        @Override
        public final void onSuccess(Object result) {
            OrderSettlementSalesInfoModel model = (OrderSettlementSalesInfoModel) result;

            try {
                // The sales body is read before the flag check but is used only when the flag is
                // "Y"; a null model throws here and ends in the catch.
                OrderSettlementSalesInfoBody salesInfo = model.getSalesInfo();

                // Any return flag other than exactly "Y", null included, shows the error state
                // without a toast.
                if ("Y".equals(model.getReturnFlag())) {
                    loadingView.hideLoading();

                    adapter.setSalesInfo(salesInfo);
                } else {
                    loadingView.showError();
                }
            } catch (Exception e) {
                // Exceptions while reading the model or filling the adapter get the same toast and
                // error state as a transport failure.
                AcOrderSettlementDetailSalesInfoActivity.this.showToast(R.string.ac_err_network);

                loadingView.showError();
            }
        }

        @Override
        public final void onFailure() {
            // On a transport failure the error state is shown first, then the toast.
            loadingView.showError();
            AcOrderSettlementDetailSalesInfoActivity.this.showToast(R.string.ac_err_network);
        }
    };
}
