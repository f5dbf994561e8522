/*
 * Shows recycle details for the item code passed in the "itemCode" intent extra. initView reads
 * that code and wires the header, loading view, retry button and pull-to-refresh list, and
 * initData asks the presenter to run the query. The presenter answers through showData or
 * showError, which hide the loading view, end any pull-to-refresh and show or hide the retry
 * button. The retry button, pull-to-refresh and the first load all query the same stored item
 * code.
 */
package com.mivaro.msop.module.plug.trademanage.orderdetail.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.trademanage.orderdetail.adapter.OrderRecyleAdapter;
import com.mivaro.msop.module.plug.trademanage.orderdetail.model.OrderRecycleBean;
import com.mivaro.msop.module.plug.trademanage.orderdetail.present.OrderRecyleDetailPresent;
import com.mivaro.msop.module.plug.trademanage.orderdetail.view.IOrderRecyleDetailV;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class RecyleOrderActivity extends BaseActivity<OrderRecyleDetailPresent> implements IOrderRecyleDetailV {
    private PtrClassicFrameLayout ptrFrameLayout;
    private OrderRecyleAdapter orderAdapter;
    private View loadingView;
    private View refreshButton;
    /**
     * Read once in initView and reused by every query, so it may be null if the extra was absent.
     */
    private String itemCode;
    /**
     * The retry button shows the loading view and hides itself before querying again, so the user
     * can't start a second retry until showData or showError resets them.
     */
    private View.OnClickListener refreshClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The listener is only attached to refreshBtn, so this check passes for every click it
            // receives.
            if (v.getId() == R.id.refreshBtn) {
                loadingView.setVisibility(View.VISIBLE);
                refreshButton.setVisibility(View.GONE);
                getPresenter().queryRecycleDetail(itemCode);
            }
        }
    };

    /**
     * Sets the header title and makes its back action call defaultFinish.
     */
    private void initHeader() {
        HeaderBuilder builder = new HeaderBuilder(this);
        builder.setTitleRes(R.string.order_recycle_text);
        builder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
    }

    private void initRecyclerView() {
        // The same item code is queried again when a pull-to-refresh starts. Both showData and
        // showError call refreshComplete() on this layout once a response arrives.
        ptrFrameLayout = findViewById(R.id.order_list_view_frame);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        orderAdapter = new OrderRecyleAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The header from RefreshHead is shown as the pull header here and registered on the next
        // line to receive pull-state callbacks.
        ptrFrameLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this, ptrFrameLayout));
        ptrFrameLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, ptrFrameLayout));
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull only starts a refresh when the library reports that the list content can
                // be pulled down; a list scrolled partway down just scrolls.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getPresenter().queryRecycleDetail(itemCode);
            }
        });

        // The adapter starts empty and is filled only by showData after a successful response.
        recyclerView.setAdapter(orderAdapter);
    }

    @Override
    public OrderRecyleDetailPresent newP() {
        return new OrderRecyleDetailPresent();
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_order_recyle_detail;
    }

    /**
     * Relies on itemCode already having been read from the intent in initView.
     */
    @Override
    protected void initData() {
        getPresenter().queryRecycleDetail(itemCode);
    }

    @Override
    protected void initView() {
        // Must run before initRecyclerView and the listeners, which all query with this value.
        itemCode = getIntent().getStringExtra("itemCode");
        initHeader();
        loadingView = findViewById(R.id.loading);
        refreshButton = findViewById(R.id.refreshBtn);
        refreshButton.setOnClickListener(refreshClickListener);
        initRecyclerView();
    }

    /**
     * A response counts as success only if the bean and its content are non-null and returnFlag is
     * exactly "Y". Any other response, and any exception while binding, goes to showError with a
     * new VolleyNetError(null), so the screen ends in the retry state instead of staying in
     * loading.
     */
    @Override
    public void showData(OrderRecycleBean responseBean) {
        try {
            if (responseBean != null && responseBean.content != null && "Y".equals(responseBean.content.returnFlag)) {
                orderAdapter.setContent(responseBean.content);
                orderAdapter.notifyDataSetChanged();
                loadingView.setVisibility(View.GONE);
                ptrFrameLayout.refreshComplete();
                refreshButton.setVisibility(View.GONE);
            } else {
                showError(new VolleyNetError(null));
            }
        } catch (Exception e) {
            showError(new VolleyNetError(null));
        }
    }

    @Override
    public void showError(VolleyNetError error) {
        // errorType 3 calls logoutLegacy and leaves the loading view, retry button and refresh
        // state as they are. Every other error hides loading, shows retry, ends the
        // pull-to-refresh and shows the network warning toast.
        if (error.errorType == 3) {
            logoutLegacy();
        } else {
            loadingView.setVisibility(View.GONE);
            refreshButton.setVisibility(View.VISIBLE);
            ptrFrameLayout.refreshComplete();
            showGravityToast(R.string.network_warn);
        }
    }
}
