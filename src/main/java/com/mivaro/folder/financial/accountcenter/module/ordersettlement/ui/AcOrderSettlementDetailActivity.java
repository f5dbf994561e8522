/*
 * Shows the settlement detail of one order, whose id arrives as the "b2cOrderId" extra, and links
 * out to its sales and refund pages. initData reads the id and calls loadDetail, which shows the
 * loading view and asks the controller for the detail through the shared callback. On success the
 * callback hides the loading view, fills the adapter with the base info rows, keeps the body and
 * shows zero, one or two refund rows. Each row tap goes through myListener, which logs a click
 * event and opens the sales or refund page with the same order id. Tapping the loading view's fail
 * or no-data state calls loadDetail again.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.base.AcBaseActivity;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.adapter.AcOrderSettlementDetailAdapter;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.controller.AcOrderSettlementController;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementdetail.OrderSettlementDetailBody;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementdetail.OrderSettlementDetailItemBody;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementdetail.OrderSettlementDetailModel;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementdetail.OrderSettlementDetailRequestBody;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;

/**
 * 功能描述： 订单结算详情
 */
public class AcOrderSettlementDetailActivity extends AcBaseActivity {
    private HeaderBuilder headerBuilder;
    private OpenplatFormLoadingView loadingView;
    private RecyclerView recyclerView;
    private AcOrderSettlementDetailAdapter adapter;
    /**
     * Order id from the launching intent; it is sent in every detail request and passed on to each
     * page opened from here.
     */
    private String orderId;
    private RelativeLayout refundInfoLayout;
    private RelativeLayout tabId1Layout;
    private RelativeLayout tabId2Layout;
    /**
     * Starts as an empty body and is replaced only on the success path, so the refund row handlers
     * read the tab ids of the last accepted response.
     */
    private OrderSettlementDetailBody detailBody = new OrderSettlementDetailBody();

    /**
     * One callback object serves every load, retries included, so each response lands in the same
     * views and fields.
     */
    private AjaxCallBackWrapper callBack = new AjaxCallBackWrapper<OrderSettlementDetailModel>(this) {
        @Override
        public void handleErrorType(int errorType) {
            loadingView.showFail();
            AcOrderSettlementDetailActivity.this.showGravityToast(R.string.ac_err_network);

        }

        @Override
        public void handleResult(OrderSettlementDetailModel data) {
            try {
                OrderSettlementDetailBody detailBody = data.getSaleOrderDetail();
                ArrayList<OrderSettlementDetailItemBody> baseInfo = detailBody.getBaseInfo();
                // Success needs all three: a return flag of "Y", a non-null base info list and at
                // least one row; an empty list, for example, shows the fail view.
                if ("Y".equals(data.getReturnFlag()) && null != baseInfo && !baseInfo.isEmpty()) {
                    loadingView.hide();
                    // The local detailBody shadows the field; this line is what makes it visible
                    // to the click handlers.
                    AcOrderSettlementDetailActivity.this.detailBody = detailBody;
                    adapter.setItems(baseInfo);

                    // The refund count arrives as a string and is parsed after the rows and body
                    // are set, so a non-numeric count leaves them in place while the catch below
                    // shows the fail view.
                    int refundInfoNum = Integer.parseInt(detailBody.getRefundInfoNum());
                    // A count of 0 hides both refund rows, 1 shows only the first, 2 shows both;
                    // any other value leaves both rows as they were.
                    if (refundInfoNum == 0) {
                        tabId1Layout.setVisibility(View.GONE);
                        tabId2Layout.setVisibility(View.GONE);
                    } else if (refundInfoNum == 1) {
                        tabId1Layout.setVisibility(View.VISIBLE);
                        tabId2Layout.setVisibility(View.GONE);
                    } else if (refundInfoNum == 2){
                        tabId1Layout.setVisibility(View.VISIBLE);
                        tabId2Layout.setVisibility(View.VISIBLE);
                    }
                } else {
                    loadingView.showFail();
                }

            } catch (Exception e) {
                // Any exception, from a null body to a bad count, shows the fail view, whose tap
                // retries, and the network toast.
                loadingView.showFail();
                AcOrderSettlementDetailActivity.this.showGravityToast(R.string.ac_err_network);
            }
        }
    };


    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.ac_activity_order_settlement_detail;
    }

    @Override
    protected void initData() {
        orderId = getIntent().getStringExtra("b2cOrderId");
        // loadDetail uses loadingView, so initView must already have run when this is called.
        loadDetail();
    }


    @Override
    protected void initView() {
        initHeader();
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.ac_has_no_data));
        loadingView.setFailMessage(getString(R.string.ac_load_error_message));
        // Both the fail and the no-data state reload the same detail on tap.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadDetail();
            }

            @Override
            public void onNoMoreLister() {
                loadDetail();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refundInfoLayout=(RelativeLayout)findViewById(R.id.rl_refundInfoNum);
        tabId1Layout=(RelativeLayout)findViewById(R.id.rl_tbId1);
        tabId2Layout=(RelativeLayout)findViewById(R.id.rl_tbId2);
        refundInfoLayout.setOnClickListener(new myListener());
        tabId1Layout.setOnClickListener(new myListener());
        tabId2Layout.setOnClickListener(new myListener());

        initRecyclerView();

    }

    private void loadDetail() {
        loadingView.showLoading();

        OrderSettlementDetailRequestBody detailRequestBody = new OrderSettlementDetailRequestBody();
        detailRequestBody.setB2cOrderId(orderId);

        AcOrderSettlementController.getInstance(this).getOrderSettlementDetail(detailRequestBody, callBack);
    }


    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.ac_order_settlement_detail_activity_text);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
    }

    private void initRecyclerView() {
        // The adapter starts with no items; the callback fills it through setItems once a load
        // succeeds.
        adapter = new AcOrderSettlementDetailAdapter(null);


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Turns off nested scrolling for the list so it does not take part in scroll handling with
        // an enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }


    // 子控件监听
    private class myListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Routes by view id; each of the three rows has its own instance, but all share this
            // logic.
            int id = v.getId();

            // 销售明细跳转监听
            if (id == R.id.rl_refundInfoNum) {
                StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_037017), getString(R.string.ac_msop_037017a), getString(R.string.ac_msop_037017a001));

                Bundle bundle = new Bundle();
                // The "b2cOrderId" key matches what the sales page reads in its initData.
                bundle.putString("b2cOrderId", orderId);
                openActivity(AcOrderSettlementDetailSalesInfoActivity.class, bundle);

            // 第一个退款信息页跳转监听
            } else if (id == R.id.rl_tbId1) {
                StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_037017), getString(R.string.ac_msop_037017a), getString(R.string.ac_msop_037017a002));

                Bundle bundle = new Bundle();
                bundle.putString("b2cOrderId", orderId);
                // The refund page reads "tabid" for its request and "title" both for its header
                // and to pick its statistics ids, so the title must be exactly the tab 1 or tab 2
                // string.
                bundle.putString("tabid", detailBody.getTbId1());
                bundle.putString("title", getString(R.string.ac_tab_id_1_text));
                openActivity(AcOrderSettlementDetailRefundInfoActivity.class, bundle);

            // 第二个退款信息页跳转监听
            } else if (id == R.id.rl_tbId2) {
                StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_037017), getString(R.string.ac_msop_037017a), getString(R.string.ac_msop_037017a003));

                Bundle bundle = new Bundle();
                bundle.putString("b2cOrderId", orderId);
                bundle.putString("tabid", detailBody.getTbId2());
                bundle.putString("title", getString(R.string.ac_tab_id_2_text));
                openActivity(AcOrderSettlementDetailRefundInfoActivity.class, bundle);
            }
        }


    }

    @Override
    public String getStatisticsPageId() {
        // Same page id that the row taps send as their first click event argument.
        return getString(R.string.ac_msop_037017);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.ac_activity_order_settlement_detail_title);
    }
}
