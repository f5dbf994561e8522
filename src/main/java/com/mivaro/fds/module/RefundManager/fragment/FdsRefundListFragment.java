/*
 * Shows one refund-status tab as a pull-to-refresh, load-more list of ReturnOrder rows fetched
 * page by page from Constant.refundListUrl. onCreateView runs initView, which reads the per-user
 * sensitive flag and sets up the loading view and list, and then initData, which requests the
 * first page for the status passed to newInstance. Each successful response goes through
 * handleRefundList, which replaces or appends to refundOrders (the same list the adapter renders)
 * and advances currentPage. requestSerial lets only the newest first-page request and its later
 * pages apply. Pull-down, the error and no-more retries, a successful row action and a
 * FdsRefundRefresh event all restart from page 1.
 */
package com.mivaro.fds.module.RefundManager.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.fds.R;
import com.mivaro.fds.base.FDSBaseFragment;
import com.mivaro.fds.module.RefundManager.adapter.RefundListAdapter;
import com.mivaro.fds.module.RefundManager.eventmodel.FdsRefundRefresh;
import com.mivaro.fds.module.RefundManager.model.RefundListResponse;
import com.mivaro.fds.module.RefundManager.model.ReturnOrder;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.fds.utils.constants.Constant;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class FdsRefundListFragment extends FDSBaseFragment implements RefundListAdapter.EventOnClickListener {
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore recyclerView;
    private List<ReturnOrder> refundOrders = new ArrayList<>();
    private OpenplatFormLoadingView loadingView;
    /**
     * This is the next page to request: 1 before the first response, then incremented after each
     * handled response.
     */
    private int currentPage = 1;
    /**
     * Goes up with every first-page request, so responses to requests made before it are dropped.
     */
    private int requestSerial = 0;
    private int pageSize = 10;
    /**
     * Recomputed from totalCount on each response by rounding the page count up.
     */
    private int totalPages = 0;
    private String refundStatus = "";
    private String filterValue = "";
    private RefundListAdapter adapter;
    /**
     * initView sets this from preferences, and it is handed to the adapter when the adapter is
     * created, so initView must set it before calling initRecyclerView.
     */
    private boolean sensitiveVisible;
    private Context context;
    private View rootView;

    /**
     * Stores the status under "refundStatus", which initData reads; creating the fragment through
     * this factory keeps getArguments() non-null there.
     */
    public static FdsRefundListFragment newInstance(String refundStatus) {
        FdsRefundListFragment fragment = new FdsRefundListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("refundStatus", refundStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initRecyclerView() {
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.refund_list_view_frame);
        recyclerView = (RecyclerViewMore) rootView.findViewById(R.id.rv_refund_list);
        // The adapter holds refundOrders itself, so handleRefundList only mutates this list and
        // then calls notifyDataSetChanged.
        adapter = new RefundListAdapter(context, refundOrders);
        adapter.setSensitiveVisible(sensitiveVisible);
        adapter.setEventListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setCanLoadMore(true);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                currentPage = 1;
                requestRefundList(true, refundStatus, filterValue, currentPage, pageSize);
            }
        });
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more asks for currentPage, which handleRefundList has already moved past
                // the last page shown.
                requestRefundList(false, refundStatus, filterValue, currentPage, pageSize);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void scrollToTop() {
        recyclerView.scrollToPosition(0);
        // autoRefresh is posted to run on a later pass of the view's message queue, after the
        // scroll request. It then triggers onRefreshBegin and a page-1 request.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        });
    }

    @Override
    public String getStatisticsPageId() {
        if ("".equals(refundStatus)) {
            return getString(R.string.fds_page_code_msop031007);
        } else if ("WAIT_SELLER_AGREE".equals(refundStatus)) {
            return getString(R.string.fds_page_code_msop031008);
        } else if ("SELLER_REFUSED".equals(refundStatus)) {
            return getString(R.string.fds_page_code_msop031009);
        } else if ("WAIT_BUYER_RETURN_GOODS".equals(refundStatus)) {
            return getString(R.string.fds_page_code_msop031010);
        } else if ("WAIT_SELLER_CONFIRM_GOODS".equals(refundStatus)) {
            return getString(R.string.fds_page_code_msop031011);
        }
        return null;
    }

    @Override
    public String getStatisticsProcessor() {
        if ("".equals(refundStatus)) {
            return getString(R.string.fds_page_refund_list_all);
        } else if ("WAIT_SELLER_AGREE".equals(refundStatus)) {
            return getString(R.string.fds_page_refund_list_wait_seller_agree);
        } else if ("SELLER_REFUSED".equals(refundStatus)) {
            return getString(R.string.fds_page_refund_list_refuse);
        } else if ("WAIT_BUYER_RETURN_GOODS".equals(refundStatus)) {
            return getString(R.string.fds_page_refund_list_send_goods);
        } else if ("WAIT_SELLER_CONFIRM_GOODS".equals(refundStatus)) {
            return getString(R.string.fds_page_refund_list_receive_goods);
        }
        return null;
    }

    public void requestRefundList(final boolean isFirstPage, String refundStatus, String filterValue, int page,
                                  int pageSize) {
        String url = Constant.refundListUrl;
        AjaxParams params = new AjaxParams();
        params.put("dealStatus", refundStatus);
        params.put("page", page);
        params.put("pageSize", pageSize);
        // A first-page request takes a new serial, while a load-more reuses the current one, so a
        // load-more is also dropped if a refresh starts before it returns. For example, refresh
        // (serial 3), then load-more (3), then refresh (4): both responses tagged 3 are ignored.
        final int serial = isFirstPage ? ++requestSerial : requestSerial;
        new VolleyManager().getString(url, params, new AjaxCallBack<RefundListResponse>() {
            @Override
            public void onFailure(VolleyNetError volleyNetError) {
                super.onFailure(volleyNetError);
                showListError(volleyNetError);
            }

            @Override
            public void onSuccess(RefundListResponse response) {
                super.onSuccess(response);
                if (serial != requestSerial) {
                    return;
                }
                handleRefundList(isFirstPage, response);
            }
        });
    }

    @Override
    protected void initData() {
        // This depends on the arguments set by newInstance; the first request sends an empty
        // filter.
        refundStatus = getArguments().getString("refundStatus");
        currentPage = 1;
        requestRefundList(true, refundStatus, "", currentPage, pageSize);
    }

    @Override
    protected void initView() {
        // The flag is stored per user, in the "node" preferences, under a key built from the
        // user's custom info. Only the exact value "1" turns sensitive display on.
        String sensitiveKey = "out_sensitive_flag_" + YTLoginInfoUtils.getUserCustomInfo(context);
        String judgeFlag = PreferenceUtil.getString(context, "node", sensitiveKey, "");
        if (!TextUtils.isEmpty(judgeFlag) && TextUtils.equals("1", judgeFlag)) {
            sensitiveVisible = true;
        }
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.fds_page_no_more_message));
        loadingView.setFailMessage(getString(R.string.fds_page_error_message));
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override public void onErrorLister() {
                // Both the error and the no-more retry views reload from page 1.
                reloadData();
            }

            @Override public void onNoMoreLister() {
                reloadData();
            }
        });
        initRecyclerView();
    }

    private void reloadData() {
        // Shows the full-screen loader, then restarts at page 1 with a new serial.
        loadingView.showLoading();
        currentPage = 1;
        requestRefundList(true, refundStatus, filterValue, currentPage, pageSize);
    }

    public void handleRefundList(boolean isFirstPage, RefundListResponse response) {
        // The indicators are cleared before any early return, so the spinners stop even if the
        // fragment has lost its activity or the response is null.
        loadingView.hide();
        refreshLayout.refreshComplete();
        recyclerView.resetLoadMore();
        try {
            // For a detached fragment or a null response, nothing changes and currentPage does not
            // advance.
            if (EmptyUtil.isNull(getActivity())) {
                return;
            }
            if (EmptyUtil.isNull(response)) {
                return;
            }
            int totalCount = response.getTotalCount();
            // The page count rounds up: 25 orders at pageSize 10 give 3 pages, 20 give 2, and 0
            // give 0.
            if (totalCount % pageSize > 0) {
                totalPages = totalCount / pageSize + 1;
            } else {
                totalPages = totalCount / pageSize;
            }
            List<ReturnOrder> orderList = response.getReturnOrderList();
            if (orderList != null) {
                // A first page replaces the list. A null orderList leaves the existing rows in
                // place, but the page still advances below.
                if (isFirstPage && refundOrders != null && !refundOrders.isEmpty()) {
                    refundOrders.clear();
                }
                if (sensitiveVisible) {
                    // New orders start in the eye state, so the adapter first shows the
                    // getReceiverNameT values.
                    for (int i = 0; i < orderList.size(); i++) {
                        orderList.get(i).setShowEye(true);
                    }
                }
                refundOrders.addAll(orderList);
            }
            // This is checked before the increment. With 3 pages, after page 1 (currentPage 1)
            // more loading is allowed, and after page 3 it is not. With 0 pages, load-more stops
            // at once.
            if (totalPages <= currentPage) {
                recyclerView.setHasLoadMore(false);
            } else {
                recyclerView.setHasLoadMore(true);
            }
            currentPage++;
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            // When rows are already shown, only the footer shows the failure; when there are none,
            // the full-screen failure view is used.
            if (refundOrders != null && !refundOrders.isEmpty()) {
                loadingView.hide();
                recyclerView.showLoadFailed();
            } else {
                loadingView.setVisibility(View.GONE);
                loadingView.showFail();
            }
            showGravityToast(R.string.network_warn);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_fds_refund_list, container, false);
        // context must be set before initView, which reads preferences and builds the adapter with
        // it.
        context = getActivity();
        initView();
        // initView runs first so the adapter and loading view exist before handleRefundList
        // touches them.
        initData();
        return rootView;
    }

    @Override
    public void onRefresh() {
        scrollToTop();
    }

    /**
     * Handles a FdsRefundRefresh event the same way as onRefresh.
     */
    public void onSuningEvent(FdsRefundRefresh event){
        scrollToTop();
    }

    public void showListError(VolleyNetError error) {
        // Uses the same split as the catch in handleRefundList: a footer failure when rows exist,
        // otherwise a full-screen failure. The indicators are then cleared and a network warning
        // is toasted.
        if (refundOrders != null && !refundOrders.isEmpty()) {
            loadingView.hide();
            recyclerView.showLoadFailed();
        } else {
            loadingView.showFail();
        }
        refreshLayout.refreshComplete();
        recyclerView.resetLoadMore();
        showGravityToast(R.string.network_warn);
    }
}
