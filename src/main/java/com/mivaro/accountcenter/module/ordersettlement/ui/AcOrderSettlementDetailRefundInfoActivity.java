/*
 * Shows the refund information of one settlement order as a list. initData reads the order id,
 * title and tab id from the launching intent, puts the title in the header and calls loadData.
 * loadData puts the loading view into its loading state and sends a refund-info request carrying
 * the tab and order ids. The shared callback either passes the refund body to the adapter and
 * hides the loading view, or shows the error state. Both reload actions of the loading view call
 * loadData again with the same ids.
 */
package com.mivaro.accountcenter.module.ordersettlement.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.base.AcBaseActivity;
import com.mivaro.accountcenter.module.ordersettlement.adapter.AcOrderSettlementDetailRefundInfoAdapter;
import com.mivaro.accountcenter.module.ordersettlement.controller.AcOrderSettlementController;
import com.mivaro.accountcenter.module.ordersettlement.model.ordersettlementrefundInfo.OrderSettlementRefundInfoBody;
import com.mivaro.accountcenter.module.ordersettlement.model.ordersettlementrefundInfo.OrderSettlementRefundInfoModel;
import com.mivaro.accountcenter.module.ordersettlement.model.ordersettlementrefundInfo.OrderSettlementRefundInfoRequestBody;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/**
 * 订单结算-订单详情-退款信息
 */
public class AcOrderSettlementDetailRefundInfoActivity extends AcBaseActivity {
    /* 标题栏 */
    private HeaderBuilder headerBuilder;

    /* 加载状态view */
    private OpenplatFormLoadingView loadingView;

    /* 列表 */
    private RecyclerView recyclerView;

    /* 列表适配器 */
    private AcOrderSettlementDetailRefundInfoAdapter adapter;

    /**
     * The order id and tab id go into every request; the title is both the header text and the key
     * that picks the page title and page code.
     */
    private String orderId;
    private String title;
    private String tabId;

    @Override
    protected final int getLayoutId() {
        // This is the same layout resource the sales info screen inflates, so it must hold both
        // the loading_view and recyclerView ids used below.
        return R.layout.ac_activity_order_settlement_detail_sales_info;
    }

    @Override
    protected final OpenplatFormBaseActivity getCurrentActivity() {
        return this;
    }

    @Override
    protected final void initView() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AcOrderSettlementDetailRefundInfoActivity.this.goBack();
            }
        });

        loadingView = findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.ac_has_no_data));
        loadingView.setFailMessage(getString(R.string.ac_load_error_message));
        // A retry after a failure and a retry after empty data both resend the identical request,
        // reusing the ids read in initData.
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
        adapter = new AcOrderSettlementDetailRefundInfoAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected final void initData() {
        // A missing extra comes back as null and is then sent as a null field in the request;
        // loadData uses loadingView, so initView must already have run.
        orderId = getIntent().getStringExtra("b2cOrderId");
        title = getIntent().getStringExtra("title");
        tabId = getIntent().getStringExtra("tabid");
        headerBuilder.setTitle(title);

        loadData();
    }

    @Override
    public final String getPageTitle() {
        // The title is compared against the two tab label strings: a title equal to the tab 1 text
        // gives title1, one equal to the tab 2 text gives title2, and anything else, null
        // included, gives an empty string.
        if (getString(R.string.ac_tab_id_1_text).equals(title)) {
            return getString(R.string.ac_activity_order_settlement_detail_sales_info_title1);
        }
        if (getString(R.string.ac_tab_id_2_text).equals(title)) {
            return getString(R.string.ac_activity_order_settlement_detail_sales_info_title2);
        }

        return "";
    }

    @Override
    public final String getPageCode() {
        // Only the tab 1 text selects ac_msop_037019; every other title, null included, falls
        // through to ac_msop_037020.
        if (getString(R.string.ac_tab_id_1_text).equals(title)) {
            return getString(R.string.ac_msop_037019);
        }

        return getString(R.string.ac_msop_037020);
    }

    private void loadData() {
        loadingView.startLoading();

        OrderSettlementRefundInfoRequestBody body = new OrderSettlementRefundInfoRequestBody();
        body.setTbId(tabId);
        body.setB2cOrderId(orderId);

        // The returned instance is not kept; the request itself goes through the static
        // requestRefundInfo together with the shared callback.
        AcOrderSettlementController.getInstance(this);
        AcOrderSettlementController.requestRefundInfo(body, callback);
    }

    /**
     * Built by a field initializer when the activity is constructed, and reused for the first
     * request and every reload.
     */
    private AjaxCallBackWrapper callback = new AjaxCallBackWrapper(this) {
        @Override
        public final void onSuccess(Object result) {
            OrderSettlementRefundInfoModel model = (OrderSettlementRefundInfoModel) result;

            // A null model, or an exception thrown while reading it or filling the adapter, ends
            // in the catch, which shows a network toast and the error state.
            try {
                OrderSettlementRefundInfoBody refundInfo = model.getRefundInfo();

                // Only a return flag of exactly "Y" counts as success; any other value, null
                // included, shows the error state without a toast.
                if ("Y".equals(model.getReturnFlag())) {
                    loadingView.hideLoading();

                    adapter.setRefundInfo(refundInfo);
                } else {
                    loadingView.showError();
                }
            } catch (Exception e) {
                AcOrderSettlementDetailRefundInfoActivity.this.showToast(R.string.ac_err_network);

                loadingView.showError();
            }
        }

        @Override
        public final void onFailure() {
            // A transport failure shows the error state first and then the network toast.
            loadingView.showError();
            AcOrderSettlementDetailRefundInfoActivity.this.showToast(R.string.ac_err_network);
        }
    };
}
