/*
 * Shows the sales information of one order, whose id comes in the "b2cOrderId" extra set by the
 * detail page. initData reads the id and calls loadSalesInfo, which shows the loading view and
 * requests the sales info through the shared callback. When the return flag is "Y", the loading
 * view is hidden and the body goes to the adapter. Any other flag, a network error or an exception
 * shows the fail view, and tapping it reloads.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.base.AcBaseActivity;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.adapter.AcOrderSettlementDetailSalesInfoAdapter;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.controller.AcOrderSettlementController;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementsalesInfo.OrderSettlementSalesInfoBody;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementsalesInfo.OrderSettlementSalesInfoModel;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementsalesInfo.OrderSettlementSalesInfoRequestBody;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/**
 * 功能描述： 订单结算详情销售信息
 */
public class AcOrderSettlementDetailSalesInfoActivity extends AcBaseActivity {
    private HeaderBuilder headerBuilder;
    private OpenplatFormLoadingView loadingView;
    private RecyclerView recyclerView;
    private AcOrderSettlementDetailSalesInfoAdapter adapter;
    private String orderId;

    /**
     * Built once with this activity and reused for every load and retry.
     */
    private AjaxCallBackWrapper callBack = new AjaxCallBackWrapper<OrderSettlementSalesInfoModel>(AcOrderSettlementDetailSalesInfoActivity.this) {
        @Override
        public void handleErrorType(int errorType) {
            loadingView.showFail();
            AcOrderSettlementDetailSalesInfoActivity.this.showGravityToast(R.string.ac_err_network);

        }

        @Override
        public void handleResult(OrderSettlementSalesInfoModel data) {
            try {
                OrderSettlementSalesInfoBody salesInfoBody = data.getSalesInfo();
                // Only the flag is tested; the sales body is handed to the adapter even if it is
                // null.
                if ("Y".equals(data.getReturnFlag())) {
                    loadingView.hide();
                    adapter.setSalesInfoBody(salesInfoBody);
                } else {
                    loadingView.showFail();
                }

            } catch (Exception e) {
                // Covers a null response, for instance; here the toast is shown before the fail
                // view, the reverse of the order in the error handler.
                AcOrderSettlementDetailSalesInfoActivity.this.showGravityToast(R.string.ac_err_network);
                loadingView.showFail();
            }
        }
    };


    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.ac_activity_order_settlement_detail_sales_info;
    }

    @Override
    public String getStatisticsPageId() {
        // A fixed page id, unlike the refund page, which picks between two ids by its title.
        return getString(R.string.ac_msop_037018);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.ac_activity_order_settlement_detail_sales_info_title);
    }

    @Override
    protected void initData() {
        orderId = getIntent().getStringExtra("b2cOrderId");
        // loadSalesInfo needs loadingView from initView, so initView must have run first.
        loadSalesInfo();
    }


    @Override
    protected void initView() {
        initHeader();
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.ac_has_no_data));
        loadingView.setFailMessage(getString(R.string.ac_load_error_message));
        // Both the fail and the no-data state retry the same request.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadSalesInfo();
            }

            @Override
            public void onNoMoreLister() {
                loadSalesInfo();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        initRecyclerView();
    }

    private void loadSalesInfo() {
        loadingView.showLoading();

        OrderSettlementSalesInfoRequestBody salesInfoRequestBody = new OrderSettlementSalesInfoRequestBody();
        salesInfoRequestBody.setB2cOrderId(orderId);
        AcOrderSettlementController.getInstance(this).getSalesInfo(salesInfoRequestBody, callBack);
    }


    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        // The header title is fixed from a resource, unlike the refund page, which takes its title
        // from the intent.
        headerBuilder.setTitleRes(R.string.ac_sale_info_title);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
    }

    private void initRecyclerView() {
        // The adapter starts with no data and takes this activity as a second argument;
        // setSalesInfoBody fills it after a good load.
        adapter = new AcOrderSettlementDetailSalesInfoAdapter(null, this);


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is off so the list does not coordinate scrolling with an enclosing
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }
}
