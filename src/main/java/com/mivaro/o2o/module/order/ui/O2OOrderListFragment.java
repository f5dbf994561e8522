/*
 * Shows one filtered, paged list of orders with pull-to-refresh and load-more, where the order
 * type and status come from the fragment arguments. initView finds the views, and initData then
 * uses them to wire the refresh, load-more and retry listeners and posts the first refresh, so
 * initView has to have run first. Every load goes through loadOrders, which replaces the shared
 * requestBean and sends it through O2OOrderController. The callbacks ignore responses to replaced
 * requests, replace or extend orderList on success, and step the page back on failure.
 */
package com.mivaro.o2o.module.order.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import com.mivaro.o2o.R;
import com.mivaro.o2o.base.O2OBaseFragment;
import com.mivaro.o2o.component.DisplayInfoBaseLayout;
import com.mivaro.o2o.module.order.O2OOrderController;
import com.mivaro.o2o.module.order.O2OOrderTypeHelper;
import com.mivaro.o2o.module.order.adapter.O2OOrderListAdapter;
import com.mivaro.o2o.module.order.base.OrderEventBusAction;
import com.mivaro.o2o.module.order.bean.O2OOrderListResult;
import com.mivaro.o2o.module.order.bean.OrderListBean;
import com.mivaro.o2o.module.order.bean.OrderListRequestBean;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class O2OOrderListFragment extends O2OBaseFragment {

    private PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore orderRecyclerView;
    private O2OOrderListAdapter orderAdapter;
    private DisplayInfoBaseLayout displayInfoLayout;
    /**
     * Backing list shared with the adapter; it is changed in place and the adapter is then
     * notified, so it must not be reassigned after initData.
     */
    private List<OrderListBean> orderList;
    /**
     * Request of the most recent load; its page is the last page loaded, which load-more adds one
     * to.
     */
    private OrderListRequestBean requestBean;

    private String orderType;
    private String orderStatus;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_list_o2o;
    }

    @Override
    public String getStatisticsPageId() {
        // A status matching statusCodeFive maps to the unpaid strings, and an empty status (also
        // what a missing argument gives) maps to the all-orders strings; any other status returns
        // null.
        if (O2OOrderTypeHelper.OrderStatus.statusCodeFive.equals(orderStatus)) {
            return getString(R.string.o2o_page_code_msop026005);
        } else if ("".equals(orderStatus)) {
            return getString(R.string.o2o_page_code_msop026006);
        }
        return null;
    }

    @Override
    public String getStatisticsProcessor() {
        if (O2OOrderTypeHelper.OrderStatus.statusCodeFive.equals(orderStatus)) {
            return getString(R.string.o2o_page_order_unpaid);
        } else if ("".equals(orderStatus)) {
            return getString(R.string.o2o_page_order_all);
        }
        return null;
    }

    @Override
    protected void initData() {

        // If getArguments returns null, the exception is caught and orderType and orderStatus stay
        // null, which then go into every request as they are.
        try {
            Bundle arg = getArguments();
            orderType = arg.getString("orderType", "");
            orderStatus = arg.getString("orderStatus", "");

        } catch (Exception e) {
            e.printStackTrace();
        }

        orderList = new ArrayList<>();
        orderAdapter = new O2OOrderListAdapter(orderList);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pulling down always reloads from page 1, so the page 1 branch in handleResult
                // clears the old rows.
                loadOrders(1);
            }
        });
        orderRecyclerView.setAdapter(orderAdapter);
        orderRecyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadOrders((int) requestBean.getPage() + 1);
            }
        });

        finishRefreshDelayed();

        displayInfoLayout.setRetryLoadListener(new DisplayInfoBaseLayout.SimpleOpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                // The retry button belongs to the failure state that handleErrorType shows, and it
                // restarts from page 1 rather than the page that failed.
                displayInfoLayout.showLoadingState();
                loadOrders(1);
            }
        });
    }

    // Starts the first load by triggering the pull-to-refresh shortly after setup
    private void finishRefreshDelayed() {
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 150 is a delay in milliseconds before the refresh starts.
                refreshLayout.autoRefresh();
            }
        }, 150);
    }

    @Override
    protected void initView() {

        displayInfoLayout = (DisplayInfoBaseLayout)rootView.findViewById(R.id.layout_base_info);
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.ptr_refresh_o2o);
        orderRecyclerView = (RecyclerViewMore) rootView.findViewById(R.id.rv_fragment_order_o2o);
        orderRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
        orderRecyclerView.setCanLoadMore(true);

        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(getActivity(),refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(getActivity(), refreshLayout));
    }

    private void loadOrders(final int page) {

        // A new request object replaces the field on every load. Callbacks of a request that has
        // since been replaced are ignored, so the page they read and adjust is their own.
        requestBean = new OrderListRequestBean();
        requestBean.setPage(page);
        requestBean.setOrderType(orderType);
        requestBean.setOrderStatus(orderStatus);
        requestBean.setNeedHistory("0");
        // The page size of 10 must match the 10 in updateLoadMoreState, or the end of the list is
        // computed wrongly.
        requestBean.setPageSize(10L);
        final OrderListRequestBean bean = requestBean;

        AjaxCallBackWrapper<O2OOrderListResult> requestCallback = new AjaxCallBackWrapper<O2OOrderListResult>(this.getSuningActivity()) {
            @Override
            public void handleErrorType(int type) {
                if (bean != requestBean) {
                    return;
                }
                // Both the pull header and the load-more footer are reset, since either one may
                // have started this load.
                stopLoadingViews();
                // Rolling the page back lets the next load-more ask for the failed page again; for
                // example, a failed page 3 leaves page 2, so the next load-more asks for 3.
                requestBean.setPage(requestBean.getPage() - 1);
                displayInfoLayout.showFailState();
            }

            @Override
            public void handleResult(O2OOrderListResult orderListResult) {
                if (bean != requestBean) {
                    return;
                }
                stopLoadingViews();
                // Only the failure state is left for a transport error; a result without "Y" shows
                // a toast over the current rows instead.
                displayInfoLayout.hideLoading();

                if (orderListResult != null && "Y".equalsIgnoreCase(orderListResult.getResult())) {

                    updateLoadMoreState(orderListResult.getTotalRecords());
                    if (requestBean.getPage() == 1) {
                        // Page 1 replaces the rows, and any later page is appended after them.
                        orderList.clear();
                    }
                    orderList.addAll(orderListResult.getOrders());
                    orderAdapter.notifyDataSetChanged();

                } else {
                    requestBean.setPage(requestBean.getPage() - 1);
                    if (orderListResult != null && !TextUtils.isEmpty(orderListResult.getErrorDesc())) {
                        O2OOrderListFragment.this.showGravityToast(orderListResult.getErrorDesc());
                    } else {
                        O2OOrderListFragment.this.showGravityToast(R.string.o2o_get_data_fail);
                    }
                }

            }
        };

        O2OOrderController.queryOrderList(requestBean, requestCallback);
    }

    private void updateLoadMoreState(long totalRecords) {
        // For example, with 25 records page 2 gives 20 < 25, so more can load, while page 3 gives
        // 30 ≥ 25, so load-more turns off.
        if ((requestBean.getPage() * 10) < totalRecords) {
            orderRecyclerView.setHasLoadMore(true);
        } else {
            orderRecyclerView.setHasLoadMore(false);
        }
    }

    private void stopLoadingViews() {
        refreshLayout.refreshComplete();
        orderRecyclerView.resetLoadMore();
    }

    /**
     * Called for order events; it rebuilds requestBean, so any response to a request still in
     * flight is then ignored.
     */
    public void onSuningEvent(OrderEventBusAction eventBus) {
        // Reloads from the first page with the same type and status.
        loadOrders(1);
    }
}
