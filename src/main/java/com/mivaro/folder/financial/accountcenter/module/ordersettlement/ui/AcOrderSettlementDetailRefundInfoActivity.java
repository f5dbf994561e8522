/*
 * Shows one refund record of an order, chosen by the "b2cOrderId", "tabid" and "title" extras set
 * by the detail page. initData reads the extras, puts the title in the header and calls
 * loadRefundInfo, which shows the loading view and requests the record by tab id and order id
 * through the shared callback. A "Y" return flag hides the loading view and hands the body to the
 * adapter. Any other flag, a network error or an exception shows the fail view, and tapping it
 * reloads. The title also decides which statistics page id and name are reported.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.base.AcBaseActivity;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.adapter.AcOrderSettlementDetailRefundInfoAdapter;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.controller.AcOrderSettlementController;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementrefundInfo.OrderSettlementRefundInfoBody;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementrefundInfo.OrderSettlementRefundInfoModel;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementrefundInfo.OrderSettlementRefundInfoRequestBody;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/**
 * 功能描述：订单结算详情退款信息
 */
public class AcOrderSettlementDetailRefundInfoActivity extends AcBaseActivity {
    private HeaderBuilder headerBuilder;
    private OpenplatFormLoadingView loadingView;
    private RecyclerView recyclerView;
    private AcOrderSettlementDetailRefundInfoAdapter adapter;
    private String orderId;
    /**
     * Used as the header title and as the key for the statistics choice; it must equal one of the
     * two tab title strings to match either branch below.
     */
    private String pageTitle;
    private String tabId;

    private AjaxCallBackWrapper callBack = new AjaxCallBackWrapper<OrderSettlementRefundInfoModel>(this) {
        @Override
        public void handleErrorType(int errorType) {
            loadingView.showFail();
            AcOrderSettlementDetailRefundInfoActivity.this.showGravityToast(R.string.ac_err_network);

        }

        @Override
        public void handleResult(OrderSettlementRefundInfoModel data) {
            try {
                OrderSettlementRefundInfoBody refundInfoBody = data.getRefundInfo();

                // 以returnFlag判断是否成功获取数据
                if ("Y".equals(data.getReturnFlag())) {
                    // Only the flag is checked here, unlike on the detail page; a null refund body
                    // is passed to the adapter as it is.
                    loadingView.hide();
                    adapter.setRefundInfo(refundInfoBody);
                } else {
                    loadingView.showFail();
                }
            } catch (Exception e) {
                AcOrderSettlementDetailRefundInfoActivity.this.showGravityToast(R.string.ac_err_network);
                loadingView.showFail();
            }
        }
    };

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.ac_activity_order_settlement_detail_sales_info;
    }

    @Override
    public String getStatisticsPageId() {
        // Only the tab 1 title picks the first id; the tab 2 title, a null title or any other
        // title all get the second id.
        if (getString(R.string.ac_tab_id_1_text).equals(pageTitle)) {
            return getString(R.string.ac_msop_037019);
        } else {
            return getString(R.string.ac_msop_037020);
        }
    }

    @Override
    public String getStatisticsProcessor() {
        if (getString(R.string.ac_tab_id_1_text).equals(pageTitle)) {
            return getString(R.string.ac_activity_order_settlement_detail_sales_info_title1);

        } else if (getString(R.string.ac_tab_id_2_text).equals(pageTitle)) {
            return getString(R.string.ac_activity_order_settlement_detail_sales_info_title2);
        }
        // Empty when the title matches neither tab string, for example when no title extra was
        // passed.
        return "";
    }

    @Override
    protected void initData() {
        orderId = getIntent().getStringExtra("b2cOrderId");
        pageTitle = getIntent().getStringExtra("title");
        tabId = getIntent().getStringExtra("tabid");
        // headerBuilder is created in initHeader, which initView calls, so initView must run
        // before this line.
        headerBuilder.setTitle(pageTitle);
        loadRefundInfo();
    }

    @Override
    protected void initView() {
        initHeader();
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.ac_has_no_data));
        loadingView.setFailMessage(getString(R.string.ac_load_error_message));
        // Fail and no-data taps both repeat the same request with the same tab id and order id.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadRefundInfo();
            }

            @Override
            public void onNoMoreLister() {
                loadRefundInfo();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        initRecyclerView();
    }

    private void loadRefundInfo() {
        loadingView.showLoading();

        OrderSettlementRefundInfoRequestBody refundInfoRequestBody = new OrderSettlementRefundInfoRequestBody();
        // Both keys come straight from the intent; a missing extra is passed as null.
        refundInfoRequestBody.setTbId(tabId);
        refundInfoRequestBody.setB2cOrderId(orderId);
        AcOrderSettlementController.getInstance(this).getRefundInfo(refundInfoRequestBody, callBack);
    }


    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
    }

    private void initRecyclerView() {
        // The adapter starts empty and also receives this activity; setRefundInfo fills it after a
        // successful load.
        adapter = new AcOrderSettlementDetailRefundInfoAdapter(null, this);


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }
}
