/*
 * Shows one order's details in a list, starting from an OrderDetail passed in the "orderDetail"
 * extra. setupRecyclerView wraps that single object in orderDetails, gives it to
 * OrderNumDetailAdapter and hides the loading and refresh views. Tapping the refresh button shows
 * loading and calls loadDetail. loadDetail requests the order detail URL built from orderCode and,
 * on success, passes the returned list to the adapter through setDetails. Network failures other
 * than error type 3, and empty results, bring the refresh button back with a toast.
 */
package com.mivaro.msop.module.plug.trademanage.orderdetail.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.productmanage.pmaction.event.PMActionEvent;
import com.mivaro.msop.module.plug.trademanage.orderdetail.adapter.OrderNumDetailAdapter;
import com.mivaro.msop.module.plug.trademanage.orderdetail.result.OrderDetail;
import com.mivaro.msop.module.plug.trademanage.orderdetail.result.OrderDetailJsonResult;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单编码详情
 */

public class OrderNumberDetailActivity extends BaseActivity {

    private RecyclerView recyclerView;
    /**
     * Every state change in this class shows at most one of these two views and hides the other.
     */
    private View loadingView, refreshButton;

    /**
     * Starts holding only the intent's order; loadDetail can replace the reference with the list
     * from the response.
     */
    private List<OrderDetail> orderDetails = new ArrayList<>();
    private OrderNumDetailAdapter adapter;
    private String orderCode;
    private OrderDetail orderDetail;

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.activtiy_order_num_details;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setupHeader();
        loadingView = findViewById(R.id.loading);
        refreshButton = findViewById(R.id.refreshBtn);
        refreshButton.setOnClickListener(refreshListener);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        setupRecyclerView();
    }

    /**
     * 初始化Header
     */
    private void setupHeader() {
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.order_num_detail_text);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void setupRecyclerView() {

        // Both views start hidden, since the first data comes from the intent and no request is
        // made here.
        loadingView.setVisibility(View.GONE);
        refreshButton.setVisibility(View.GONE);
        orderDetail = (OrderDetail) getIntent().getSerializableExtra("orderDetail");
        // Gives the adapter a one-element list.
        orderDetails.add(orderDetail);
        adapter = new OrderNumDetailAdapter(orderDetails);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    public void onSuningEvent(PMActionEvent event) {
        loadingView.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.GONE);
    }

    public void loadDetail() {
        // MessageFormat fills {0} with orderCode, placing it right after the base detail URL.
        String url = MessageFormat.format(Constant.ORDER_DETAIL_URL + "{0}", orderCode);
        new VolleyManager().getString(url, new AjaxCallBack<OrderDetailJsonResult>() {
            @Override
            public void onFailure(VolleyNetError volleyNetError) {
                super.onFailure(volleyNetError);
                // Error type 3 calls logoutLegacy and leaves the loading view as it is; other
                // types swap to the refresh button and warn.
                if (volleyNetError.errorType == 3) {
                    logoutLegacy();
                } else {
                    loadingView.setVisibility(View.GONE);
                    refreshButton.setVisibility(View.VISIBLE);
                    showGravityToast(R.string.network_warn);
                }
            }

            @Override
            public void onSuccess(OrderDetailJsonResult result) {
                super.onSuccess(result);
                // Both views are hidden first, so the empty branch only has to reveal the refresh
                // button again.
                loadingView.setVisibility(View.GONE);
                refreshButton.setVisibility(View.GONE);
                if (EmptyUtil.isEmptyObject(result)) {
                    loadingView.setVisibility(View.GONE);
                    refreshButton.setVisibility(View.VISIBLE);
                    showGravityToast(R.string.network_warn);
                } else {
                    // The field is reassigned before the null check, and a null list leaves the
                    // adapter showing its previous rows.
                    orderDetails = result.getOrderDetail();
                    if (orderDetails != null) {
                        adapter.setDetails(orderDetails);
                    }
                }
            }
        });
    }


    private View.OnClickListener refreshListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener is attached only to refreshBtn, so this id is the only case that does
            // anything.
            switch (v.getId()) {
                case R.id.refreshBtn:
                    loadingView.setVisibility(View.VISIBLE);
                    refreshButton.setVisibility(View.GONE);
                    loadDetail();
                    break;
            }
        }
    };

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
