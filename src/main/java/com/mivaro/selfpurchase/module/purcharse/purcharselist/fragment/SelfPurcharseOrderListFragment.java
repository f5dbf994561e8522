/*
 * Shows one tab of purchase orders, filtered by the order status passed in its arguments, with
 * pull-to-refresh, load-more paging, edit mode and select-all. loadData records whether a request
 * is a refresh or a page append, resets pageNo to 1 on refresh and sends the query through
 * PurcharseListController. The shared callback then adjusts pageNo, the list and the loading
 * views. Only one reply is handled at a time: requestPending and refreshAfterReply hold back a
 * refresh pulled during a pending load-more until that reply has arrived. Edit and select-all
 * states arrive as bus events and are passed to the adapter, and checkbox changes leave as bus
 * events.
 */
package com.mivaro.selfpurchase.module.purcharse.purcharselist.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.event.EventBus;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.selfpurchase.R;
import com.mivaro.selfpurchase.base.SelfPurchaseBaseFragment;
import com.mivaro.selfpurchase.module.purcharse.purcharsedetail.ui.SelfPurcharseDetailActivity;
import com.mivaro.selfpurchase.module.purcharse.purcharselist.adapter.SelfPurcharseOrderListAdapter;
import com.mivaro.selfpurchase.module.purcharse.purcharselist.controller.PurcharseListController;
import com.mivaro.selfpurchase.module.purcharse.purcharselist.model.PurcharseOrderList;
import com.mivaro.selfpurchase.module.purcharse.purcharselist.model.PurcharseOrderListBody;
import com.mivaro.selfpurchase.module.purcharse.purcharselist.model.PurcharseOrderListResult;
import com.mivaro.selfpurchase.module.purcharse.purcharselist.ui.SelfPurcharsePurcharseListActivity;
import com.mivaro.selfpurchase.utils.SelfPurchaseEvent;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class SelfPurcharseOrderListFragment extends SelfPurchaseBaseFragment {
    SelfPurcharseOrderListAdapter adapter;
    private RecyclerViewMore recyclerView;
    private SelfPurcharsePurcharseListActivity activity;
    private List<PurcharseOrderListBody> orderList = new ArrayList<PurcharseOrderListBody>();
    int pageNo;
    private OpenplatFormLoadingView loadingView;
    private int totalCount;
    private String orderStatus;
    PtrClassicFrameLayout refreshLayout;
    private String orderCode = "";
    private Boolean isLoadMore;
    private boolean requestPending;
    private boolean refreshAfterReply;
    boolean isEditMode;

    private boolean isSelectAll;

    /**
     * The text is stored under "id" and read back in initData as the order-status filter, which
     * also selects the page name and title.
     */
    public static SelfPurcharseOrderListFragment newInstance(String text) {

        SelfPurcharseOrderListFragment f = new SelfPurcharseOrderListFragment();
        Bundle b = new Bundle();
        b.putString("id", text);

        f.setArguments(b);

        return f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.sp_fragment_purcharse_order;
    }

    @Override
    protected void initView() {
        // The host must be a SelfPurcharsePurcharseListActivity or this cast throws; it is then
        // used as the context for the adapter, the layout manager and the refresh header.
        activity = (SelfPurcharsePurcharseListActivity) getActivity();
        recyclerView = (RecyclerViewMore) rootView.findViewById(R.id.rv_list);
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.list_view_frame);
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);

        // Empty and failed states share one message here, and onFailure later replaces the fail
        // message with the login error text.
        loadingView.setNoMoreMessage(getString(R.string.sp_purcharse_list_get_empty));
        loadingView.setFailMessage(getString(R.string.sp_purcharse_list_get_empty));
        // Both retry and a tap on the empty view restart from page 1 as a refresh.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onClickRetry() {
                loadingView.showLoading();
                loadData(false);
            }

            @Override
            public void onClickNoMore() {
                loadingView.showLoading();
                loadData(false);
            }
        });
    }

    @Override
    protected void initData() {
        Bundle args = getArguments();
        // getArguments returns null when newInstance was not used, and this line would then throw.
        orderStatus = args.getString("id");

        // The adapter is created after this first query is sent, so onSuccess can call
        // notifyDataSetChanged only because the reply arrives after initData returns.
        loadData(false);
        // orderList is handed to the adapter once; later replies clear and refill this same list
        // object instead of replacing it, then notify the adapter.
        adapter = new SelfPurcharseOrderListAdapter(orderList, activity, clickListener,orderStatus);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setCanLoadMore(true);

        refreshLayout.setHeaderView(RefreshHead.getInstance().createHeader(activity, refreshLayout));
        refreshLayout.a(RefreshHead.getInstance().createHeader(activity, refreshLayout));// 设置刷新头样式
        refreshLayout.setPtrHandler(new PtrHandler() {

            @Override
            public void a() {
                if (isEditMode) {
                    showToast("111111");
                }
                // A load-more request is still pending and its reply would be taken for this
                // refresh, so the refresh is sent once that reply is in.
                if (requestPending && isLoadMore) {
                    refreshAfterReply = true;
                    return;
                }
                // Otherwise a refresh resets pageNo to 1, and its reply replaces the list.
                loadData(false);
            }

            @Override
            public boolean a(View view) {
                return PtrDefaultHandler.b(view);
            }
        });
        // 加载更多
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // pageNo is raised before the request, and every failing load-more path lowers it
                // again, so a retry asks for the same page. For example, on page 2 a failed page-3
                // request leaves pageNo at 2.
                pageNo = pageNo + 1;
                loadData(true);

                // Reapplies the current edit mode across the adapter, so rows added by this page
                // follow it.
                adapter.setAllEditable(isEditMode);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /*加载列表数据*/
    private void loadData(Boolean isLoadMore) {
        // The callback reads this shared flag to choose between paging and refresh handling, and a
        // newer call overwrites it. That is why a refresh during a pending load-more is deferred
        // rather than sent at once.
        this.isLoadMore = isLoadMore;
        requestPending = true;
        if (!this.isLoadMore) {
            pageNo = 1;
        }
        // This call only stores the activity as the controller's context; the query itself is a
        // static call.
        PurcharseListController.getInstance(activity);
        PurcharseListController.queryOrders(orderStatus, orderCode,
                String.valueOf(pageNo), callback);
    }

    // 请求接口回调
    private AjaxCallBackWrapper callback = new AjaxCallBackWrapper(getBaseActivity()) {

        @Override
        public void onSuccess(Object object) {
            PurcharseOrderList purcharseOrderList = (PurcharseOrderList) object;
            // Runs before any view or list change, so a deferred refresh discards this stale reply
            // completely.
            if (refreshAfterReply()) {
                return;
            }
            refreshLayout.d();
            recyclerView.finishLoading();
            // A null reply, like a missing returnFlag below, counts as a failure: a load-more
            // gives back its page number and shows the footer failure, while a refresh shows the
            // fail view.
            if (purcharseOrderList == null) {
                if (isLoadMore) {
                    pageNo = pageNo - 1;
                    recyclerView.showLoadFail();
                } else {
                    loadingView.showFail();
                }
                return;
            }
            String returnFlag = purcharseOrderList.getReturnFlag();

            if (TextUtils.isEmpty(returnFlag)) {
                if (isLoadMore) {
                    pageNo = pageNo - 1;
                    recyclerView.showLoadFail();
                } else {
                    loadingView.showFail();
                }
                return;
            }

            if ("Y".equalsIgnoreCase(returnFlag)) {
                PurcharseOrderListResult purcharseOrderListResult = purcharseOrderList
                        .getPuOrderQuerySe();
                if (null == purcharseOrderListResult) {
                    if (isLoadMore) {
                        recyclerView.setHasLoadMore(false);
                    } else {
                        loadingView.showNoMore();
                    }
                    return;
                }
                List<PurcharseOrderListBody> tmpOrderList = purcharseOrderListResult
                        .getOrderList();
                // On a refresh, a missing result or an empty page shows the no-more view; on
                // load-more it turns load-more off. Either way the current list is untouched.
                if (tmpOrderList == null || tmpOrderList.size() == 0) {
                    if (isLoadMore) {
                        recyclerView.setHasLoadMore(false);
                    } else {
                        loadingView.showNoMore();
                    }
                    return;
                }
                // The loading overlay is hidden only when the page has at least one order.
                loadingView.hideLoading();
                String totalCountStr;
                try {
                    // If the count is missing or not a number, the exception is printed and
                    // totalCount keeps its value from the previous reply, which is 0 before any
                    // reply.
                    totalCountStr = purcharseOrderListResult.getTotalCount();
                    totalCount = Integer.parseInt(totalCountStr);
                } catch (Exception  e) {
                    e.printStackTrace();
                }
                // The page count is the ceiling of totalCount / pageSize. For example, 23 orders
                // with pageSize 10 give 23 % 10 = 3, so 23 / 10 + 1 = 3 pages, while 20 orders
                // give exactly 2.
                int pageCount = 0;
                if (totalCount
                        % Integer.parseInt(PurcharseListController.pageSize) != 0) {
                    pageCount = totalCount
                            / Integer.parseInt(PurcharseListController.pageSize) + 1;
                } else {
                    pageCount = totalCount
                            / Integer.parseInt(PurcharseListController.pageSize);
                }
                // Load-more stays on only while the page just received comes before the last page;
                // on page 3 of 3 it is switched off.
                if (pageNo >= pageCount) {
                    recyclerView.setHasLoadMore(false);
                } else {
                    recyclerView.setHasLoadMore(true);
                }
                // A refresh replaces the list contents, and a load-more appends to them.
                if (!isLoadMore) {
                    if (orderList != null && !orderList.isEmpty()) {
                        orderList.clear();
                    }

                }

                orderList.addAll(tmpOrderList);

                adapter.notifyDataSetChanged();
            } else {
                // Any returnFlag other than Y is an error reply: it gets the same rollback as a
                // failure, plus a toast with the server's error message.
                if (isLoadMore) {
                    pageNo = pageNo - 1;
                    recyclerView.showLoadFail();
                } else {
                    loadingView.showFail();
                }
                showToast(purcharseOrderList
                        .getErrorMsg());

            }

        }

        @Override
        public void onFailure() {
            // The fail message is replaced even when this reply is dropped, and it stays set for
            // later fail views shown by onSuccess.
            loadingView
                    .setFailMessage(getString(R.string.sp_login_error));
            if (refreshAfterReply()) {
                return;
            }
            if (isLoadMore) {
                pageNo = pageNo - 1;
                recyclerView.showLoadFail();
            } else {
                loadingView.showFail();
            }
            refreshLayout.d();
            showToast(getString(R.string.sp_error_txt));
        }

    };

    /**
     * Ends the pending request. When a refresh was pulled during a load-more, that reply is
     * dropped and the refresh is sent now.
     */
    private boolean refreshAfterReply() {
        // requestPending is cleared on every reply before anything else, so a refresh pulled after
        // this point is sent directly.
        requestPending = false;
        if (!refreshAfterReply) {
            return false;
        }
        refreshAfterReply = false;
        // The dropped reply never reaches the finishLoading call in onSuccess, so the load-more
        // footer is stopped here.
        recyclerView.finishLoading();
        // This sets requestPending again for the new refresh request.
        loadData(false);
        return true;
    }

    /**
     * Event 2014 empties the shown orders at once and posts refreshLayout.e() to the view's queue,
     * so it runs after the current event has been handled.
     */
    public void onSuningEvent(SelfPurchaseEvent event) {
        switch (event.id) {
            case 2014:
                if (orderList != null && !orderList.isEmpty()) {
                    orderList.clear();
                }
                adapter.notifyDataSetChanged();
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.e();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Event 10010 carries the edit mode and event 10013 carries the select-all flag, both as
     * Boolean data; a null payload would fail on unboxing.
     */
    public  void onSuningEvent(SuningOpenplatFormEvent event){
        switch (event.id){
            case 10010:
                isEditMode =(Boolean) event.data;
                adapter.setAllEditable(isEditMode);
                break;
            case 10013:
                isSelectAll =(Boolean) event.data;
                adapter.setAllChecked(isSelectAll);
                break;
            default:
                break;
        }
    }
    @Override
    public String getPageName() {

        // Statuses 10, 30 and 50 select their own page names, and any other status, including
        // null, maps to the all-orders page.
        if("10".equals(orderStatus)) {//待确认页面
            return "采购订单/待确认列表";
        } else if("30".equals(orderStatus)) {//已确认页面
            return "采购订单/已确认列表";
        } else if("50".equals(orderStatus)) {//已收货页面
            return "采购订单/已收货列表";
        } else{                             //全部页面
            return "采购订单/全部列表";
        }

    }

    @Override
    public String getPageTitle() {
        // Uses the same status mapping as getPageName to choose the title string resource.
        if("10".equals(orderStatus)) {//待确认页面
            return getString(R.string.sp_msop_033004);
        } else if("30".equals(orderStatus)) {//已确认页面
            return getString(R.string.sp_msop_033005);
        } else if("50".equals(orderStatus)) {//已收货页面
            return getString(R.string.sp_msop_033006);
        } else{
            return getString(R.string.sp_msop_033007);
        }
    }

    SelfPurcharseOrderListAdapter.ClickEventInterface clickListener = new SelfPurcharseOrderListAdapter.ClickEventInterface() {
        @Override
        public void onOrderCodeClick(String orderCode) {
            StatisticsUtil.recordClick(getString(R.string.sp_msop_033001),
                    getString(R.string.sp_msop_033001a),
                    getString(R.string.sp_msop_033001a007));
            Bundle mBundle = new Bundle();
            mBundle.putString("orderCode", orderCode);
            mBundle.putString("orderStatus", orderStatus);
            openActivity(SelfPurcharseDetailActivity.class, mBundle);
        }

        @Override
        public void onAnyCheckedChanged(boolean isAllChecked) {
            SuningOpenplatFormEvent event = new SuningOpenplatFormEvent();
            event.id = 10011;
            event.data = isAllChecked;
            EventBus.getDefault().post(event);
        }
    };
}
