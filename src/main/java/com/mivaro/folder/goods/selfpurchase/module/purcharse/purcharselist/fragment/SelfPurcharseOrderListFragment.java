/*
 * Shows one status tab of purchase orders as a paged list with pull-to-refresh and load-more.
 * initView binds the views, and initData reads the status from the arguments, sends the first page
 * query, then builds the adapter and listeners. Every page request goes through loadOrders to
 * PurcharseListController with the single shared orderListCallback, which reads isLoadMore to
 * choose between replacing and appending rows and to pick the failure view. requestPending and
 * refreshAfterReply make a refresh pulled during a pending load-more wait for that reply, drop it
 * and resend page 1. Select-all and select-mode events reach the adapter through onSuningEvent.
 */
package com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharselist.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.event.EventBus;
import com.mivaro.folder.goods.R;
import com.mivaro.folder.goods.selfpurchase.base.SelfPurchaseBaseFragment;
import com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharsedetail.ui.SelfPurcharseDetailActivity;
import com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharselist.adapter.SelfPurcharseOrderListAdapter;
import com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharselist.controller.PurcharseListController;
import com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharselist.model.PurcharseOrderList;
import com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharselist.model.PurcharseOrderListBody;
import com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharselist.model.PurcharseOrderListResult;
import com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharselist.ui.SelfPurcharsePurcharseListActivity;
import com.mivaro.folder.goods.selfpurchase.utils.SelfPurchaseEvent;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 各状态采购订单列表fragment
 */
public class SelfPurcharseOrderListFragment extends SelfPurchaseBaseFragment {

    private RecyclerViewMore recyclerView;
    private OpenplatFormLoadingView loadingView;
    private SelfPurcharseOrderListAdapter adapter;
    /**
     * Backing list shared with the adapter by reference; it is cleared and refilled in place and
     * never reassigned, so the adapter always sees the current rows.
     */
    private List<PurcharseOrderListBody> orderBodies = new ArrayList<>();
    private PtrClassicFrameLayout refreshLayout;
    //订单状态
    private String orderStatus;
    //订单号
    private String orderCode = "";
    //当前页
    private int pageNo;
    //总条数
    private int totalCount;
    //是否处于加载更多
    private Boolean isLoadMore;
    /**
     * True from each loadOrders call until the callback reaches refreshAfterReply(), so it marks a
     * reply still outstanding.
     */
    private boolean requestPending;
    /**
     * Set when a pull-to-refresh arrives during a pending load-more; the next reply then triggers
     * a page-1 reload instead of being shown.
     */
    private boolean refreshAfterReply;
    private SelfPurcharsePurcharseListActivity activity;
    //是否全部选中
    private boolean allChecked;
    /**
     * Set from event 10013 and passed to adapter.setAllChecked.
     */
    private boolean selectMode;

    @Override
    public int getLayoutId() {
        return R.layout.sp_fragment_purcharse_order;
    }

    /**
     * Statuses "10", "30" and "50" each get their own page id; any other value, including null,
     * falls to the last one.
     */
    @Override
    public String getStatisticsPageId() {
        String pageId = "";
        if ("10".equals(orderStatus)) {
            pageId = getString(R.string.sp_msop_033004);
        } else if ("30".equals(orderStatus)) {
            pageId =  getString(R.string.sp_msop_033005);
        } else if ("50".equals(orderStatus)) {
            pageId = getString(R.string.sp_msop_033006);
        } else {
            pageId = getString(R.string.sp_msop_033007);
        }
        return pageId;
    }

    /**
     * Uses the same status branches as getStatisticsPageId, returning readable path labels instead
     * of resource ids.
     */
    @Override
    public String getStatisticsProcessor() {
        String proce = "";
        if ("10".equals(orderStatus)) {
            proce = "采购订单/待确认列表";
        } else if ("30".equals(orderStatus)) {
            proce = "采购订单/已确认列表";
        } else if ("50".equals(orderStatus)) {
            proce = "采购订单/已收货列表";
        } else {
            proce = "采购订单/全部列表";
        }
        return proce;
    }

    /**
     * The status code is stored under the "id" argument key, which initData reads back.
     */
    public static SelfPurcharseOrderListFragment newInstance(String type) {
        SelfPurcharseOrderListFragment fragment = new SelfPurcharseOrderListFragment();
        Bundle args = new Bundle();
        args.putString("id", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        // The request is sent before setupList creates the adapter that the callback later
        // notifies.
        orderStatus = getArguments().getString("id");
        loadOrders(false);
        setupList();
    }

    @Override
    protected void initView() {
        // The host must be a SelfPurcharsePurcharseListActivity or this cast throws; the reference
        // is passed as the Context for requests and the adapter.
        activity = (SelfPurcharsePurcharseListActivity) getActivity();
        recyclerView = (RecyclerViewMore) rootView.findViewById(R.id.rv_list);
        refreshLayout = rootView.findViewById(R.id.list_view_frame);
        loadingView = rootView.findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.sp_purcharse_list_get_empty));
        loadingView.setFailMessage(getString(R.string.sp_purcharse_list_get_empty));
        // Both the fail view and the empty view retry by reloading from page 1.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadOrders(false);
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadOrders(false);
            }
        });
    }

    /**
     * Single callback for every page request; each handler first calls refreshAfterReply(), which
     * clears requestPending and may discard this reply.
     */
    private AjaxCallBackWrapper orderListCallback = new AjaxCallBackWrapper<PurcharseOrderList>(getSuningActivity
            ()) {

        @Override
        public void handleErrorType(int errorType) {
            if (refreshAfterReply()) {
                return;
            }
            // After any network error the retry view shows the login-error text instead of the
            // empty-list text set in initView.
            loadingView.setFailMessage(getString(R.string.sp_login_error));
            // For a load-more, handleLoadFailure steps pageNo back so a retry asks for the same
            // page again.
            handleLoadFailure(isLoadMore);
            refreshLayout.refreshComplete();
            showGravityToast(getString(R.string.sp_error_txt));
        }

        @Override
        public void handleResult(PurcharseOrderList orderList) {
            if (refreshAfterReply()) {
                return;
            }
            refreshLayout.refreshComplete();
            // Both indicators are stopped before any outcome is handled, so the failure and empty
            // paths below need not do it.
            recyclerView.loadMoreComplete();
            if (orderList == null) {
                handleLoadFailure(isLoadMore);
                return;
            }
            // An empty flag counts as failure, "Y" in any letter case is success, and any other
            // flag shows the server's error message.
            String flag = orderList.getReturnFlag();
            if (TextUtils.isEmpty(flag)) {
                handleLoadFailure(isLoadMore);
                return;
            } else if ("Y".equalsIgnoreCase(flag)) {
                PurcharseOrderListResult result = orderList.getPuOrderQuerySe();
                if (result == null) {
                    // A missing result or empty page leaves existing rows as they are: a refresh
                    // shows the no-more view, a load-more turns load-more off.
                    showEmptyPage();
                    return;
                }
                List<PurcharseOrderListBody> bodyList = result.getOrderList();
                if (bodyList == null || bodyList.size() == 0) {
                    showEmptyPage();
                    return;
                }
                loadingView.hide();
                try {
                    String total = result.getTotalCount();

                    // If the total cannot be parsed, totalCount keeps its previous value, which is
                    // 0 on the first load.
                    totalCount = Integer.parseInt(total);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // tp is the page count rounded up: with totalCount 23 and page size 10, 23 % 10 =
                // 3, so tp = 2 + 1 = 3; with 20, tp = 2.
                int tp;
                if (totalCount % Integer.parseInt(PurcharseListController.defaultPageSize) == 0) {
                    tp = (totalCount / Integer.parseInt(PurcharseListController.defaultPageSize));
                } else {
                    tp = (totalCount / Integer.parseInt(PurcharseListController.defaultPageSize)) + 1;
                }
                // 判断加载完所有页
                if (pageNo >=tp) {
                    // With pageNo 3 and tp 3, load-more turns off; a totalCount of 0 gives tp 0,
                    // which also turns it off.
                    recyclerView.setHasLoadMore(false);
                } else {
                    recyclerView.setHasLoadMore(true);
                }

                // A refresh replaces the rows, and a load-more appends to them.
                if (!isLoadMore && orderBodies != null && !orderBodies.isEmpty()) {
                    orderBodies.clear();
                }
                orderBodies.addAll(bodyList);
                adapter.notifyDataSetChanged();
            } else {
                handleLoadFailure(isLoadMore);
                showGravityToast(orderList.getErrorMsg());
            }
        }
    };


    public void onSuningEvent(SelfPurchaseEvent event) {
        // Event 2014 clears the list and starts a pull-to-refresh from code.
        if (event.id == 2014) {
            resetAndRefresh();
        }
    }


    public void onSuningEvent(SuningOpenplatFormEvent event) {
        if (event.id == 10010) {
            // The data must be a non-null Boolean or the unboxing cast throws.
            boolean selectAll = (boolean) event.data;
            allChecked = selectAll;
            // Event 10010 drives setAllCanEdit and event 10013 drives setAllChecked; loadMore
            // reapplies allChecked through setAllCanEdit.
            adapter.setAllCanEdit(allChecked);
        }else  if(event.id == 10013){
            boolean data = (boolean) event.data;
            selectMode = data;
            adapter.setAllChecked(selectMode);
        }
    }

    private void resetAndRefresh() {
        if (orderBodies != null && !orderBodies.isEmpty()) {
            orderBodies.clear();
        }
        // Notifying now removes the stale rows before the refresh reply arrives.
        adapter.notifyDataSetChanged();
        // autoRefresh is posted so it runs after the layout's current work; it leads to
        // onRefreshBegin, which loads page 1.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        });
    }

    private void loadOrders(Boolean loadMore) {
        // The shared callback reads isLoadMore to pick append or replace and which failure view to
        // show, so a refresh pulled while a load-more is pending waits for that reply.
        isLoadMore = loadMore;
        requestPending = true;
        // Only a refresh resets to page 1; the load-more listener increments pageNo before
        // calling.
        if (!loadMore) {
            pageNo = 1;
        }

        PurcharseListController.getInstance(activity);
        PurcharseListController.queryOrders(activity, orderStatus, orderCode, String.valueOf
                (pageNo), orderListCallback);
    }

    private void setupList() {
        // The adapter holds orderBodies by reference and also receives the status code and click
        // listener.
        adapter = new SelfPurcharseOrderListAdapter(orderBodies, activity, clickListener, orderStatus);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(manager);
        recyclerView.setCanLoadMore(true);
        // The header bound here serves both as the header view and as a UI handler, so it follows
        // the pull state.
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(activity, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(activity, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh starts only when the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if(allChecked){
                    showGravityToast("111111");
                }
                // A refresh during a pending load-more is deferred; a refresh during a pending
                // refresh sends a second page-1 request.
                if (requestPending && isLoadMore) {
                    refreshAfterReply = true;
                    return;
                }
                loadOrders(false);
            }
        });
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // pageNo advances before loading; a failed reply takes it back in
                // handleLoadFailure.
                pageNo++;
                loadOrders(true);
                adapter.setAllCanEdit(allChecked);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    SelfPurcharseOrderListAdapter.ClickEventInterface clickListener = new
            SelfPurcharseOrderListAdapter.ClickEventInterface() {

                // Opens the detail screen with the tapped order code and this tab's status.
                public void clickDetail(String orderCode) {
                    StatisticsUtil.sendClickEvent(getString(R.string.sp_msop_033001), getString(R.string.sp_msop_033001a), getString(R.string.sp_msop_033001a007));
                    Bundle bundle = new Bundle();
                    bundle.putString("orderCode", orderCode);
                    bundle.putString("orderStatus", orderStatus);
                    openActivity(SelfPurcharseDetailActivity.class, bundle);
                }

                // Check changes are re-broadcast as event 10011 carrying the new flag;
                // onSuningEvent here does not handle 10011.
                public void onCheckChange(boolean flag) {
                    SuningOpenplatFormEvent event = new SuningOpenplatFormEvent();
                    event.id = 10011;
                    event.data = flag;
                    com.mivaro.event.EventBus.getDefault().post(event);
                }
            };


    /**
     * Ends the pending request. When a refresh was pulled during a load-more, that reply is
     * dropped and the refresh is sent now.
     */
    private boolean refreshAfterReply() {
        // Cleared before the check, so the deferred refresh's own request sets it again through
        // loadOrders.
        requestPending = false;
        if (!refreshAfterReply) {
            return false;
        }
        refreshAfterReply = false;
        // Stops the load-more indicator that belonged to the dropped reply.
        recyclerView.loadMoreComplete();
        loadOrders(false);
        return true;
    }

    /**
     * During a load-more the existing rows stay and further loading stops; otherwise the full-page
     * no-more view appears.
     */
    private void showEmptyPage() {
        if (isLoadMore) {
            recyclerView.setHasLoadMore(false);
        } else {
            loadingView.showNoMore();
        }
    }

    /**
     * For example, a failed load-more of page 3 returns pageNo to 2 and shows retry in the list
     * footer, while a failed refresh shows the full-page fail view.
     */
    private void handleLoadFailure(Boolean loadMore) {
        if (loadMore) {
            pageNo--;
            recyclerView.showLoadFailed();
        } else {
            loadingView.showFail();
        }
    }
}
