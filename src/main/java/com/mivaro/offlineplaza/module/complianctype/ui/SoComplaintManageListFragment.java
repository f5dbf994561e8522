/*
 * Shows a paged list of complaint orders for one store and one solve status, with pull-to-refresh
 * and load-more. loadData builds a request from pageNo, pageSize, solveStatus and shopCode and
 * tags it with a new id. Only the reply to the newest id reaches requestCallback, which updates
 * the loading view, refresh header, list footer and the shared dataList. A first load or refresh
 * resets pageNo to 1 and replaces the rows; load-more advances pageNo and appends. onCreateView
 * must run initView before initData, because the first loadData call uses the views that initView
 * finds.
 */
package com.mivaro.offlineplaza.module.complianctype.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.mivaro.offlineplaza.R;
import com.mivaro.offlineplaza.base.model.PlazaUserInfo;
import com.mivaro.offlineplaza.module.complianctype.adapter.SoComplaintManageListAdapter;
import com.mivaro.offlineplaza.module.complianctype.base.SoContants;
import com.mivaro.offlineplaza.module.complianctype.controller.SoComplaintManageController;
import com.mivaro.offlineplaza.module.complianctype.event.SoComplainManageHandle;
import com.mivaro.offlineplaza.module.complianctype.model.complaintmanagelist.SoComplaintManageDataBody;
import com.mivaro.offlineplaza.module.complianctype.model.complaintmanagelist.SoComplaintManageDataModel;
import com.mivaro.offlineplaza.module.complianctype.model.complaintmanagelist.SoComplaintManageDataRequestBody;
import com.mivaro.offlineplaza.module.complianctype.model.complaintmanagelist.SoComplaintManageListBody;
import com.mivaro.offlineplaza.module.complianctype.utils.ErrorMsgUtils;
import com.mivaro.offlineplaza.module.complianctype.utils.SoUtility;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class SoComplaintManageListFragment extends SuningPropertyFragment {
    /**
     * Set in onCreateView before initView; every child view is looked up through it.
     */
    private View rootView;
    private OpenplatFormLoadingView loadingView;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore orderListView;
    private SoComplaintManageListAdapter adapter;

    /**
     * The single list instance the adapter is built with and receives again on each updateData. It
     * is cleared and refilled in place, never reassigned.
     */
    private List<SoComplaintManageDataBody> dataList = new ArrayList<>();

    private String shopCode;    // 门店编码
    private String solveStatus; // 解决状态

    /**
     * Page numbers start at 1. loadMore increments pageNo before requesting, and showNetworkError
     * decrements it after a failed load-more.
     */
    private int pageNo = 1;
    private int pageSize = 10; //表示每页显示10个
    /**
     * Written only by loadData and read when the reply arrives. Stale replies are dropped, so this
     * value matches the request being answered.
     */
    private boolean isLoadMore;  //是否加载更多
    /**
     * Id of the newest request. Responses to older requests are ignored.
     */
    private int latestRequestId;
    private int totalCount = 0;  //总数据条数

    /**
     * Receives only replies that passed loadData's id check, so nothing in here has to deal with
     * superseded requests.
     */
    private AjaxCallBackWrapper<SoComplaintManageDataModel> requestCallback =
            new AjaxCallBackWrapper<SoComplaintManageDataModel>((OpenplatFormBaseActivity) context) {
                // errorType is not inspected; every error takes the same failure path, chosen only
                // by isLoadMore.
                @Override
                public void handleErrorType(int errorType) {
                    SoComplaintManageListFragment.this.stopProgressDialog();
                    showNetworkError(isLoadMore);
                }

                @Override
                public void handleResult(SoComplaintManageDataModel model) {
                    SoComplaintManageListFragment.this.stopProgressDialog();
                    // All three indicators are reset first, so each branch below only has to show
                    // its own final state.
                    loadingView.hide();
                    refreshLayout.refreshComplete();
                    orderListView.resetLoadMore();

                    if (model == null) {
                        showNetworkError(isLoadMore);
                        return;
                    }

                    String returnFlag = model.getReturnFlag();
                    // An empty returnFlag is treated like a null model.
                    if (TextUtils.isEmpty(returnFlag)) {
                        showNetworkError(isLoadMore);
                        return;
                    }

                    SoComplaintManageListBody data = model.getComplain();
                    // Success requires returnFlag equal to SoContants.defaultFlag, ignoring case,
                    // and a non-null complain body; anything else goes to the error branch.
                    if (SoContants.defaultFlag.equalsIgnoreCase(returnFlag) && data != null) {
                        List<SoComplaintManageDataBody> complainOrders = data.getComplainOrders();
                        // An empty page shows the no-more view; a first-page load also clears
                        // dataList and turns load-more off.
                        if (complainOrders == null || complainOrders.size() == 0) {
                            if (!isLoadMore) {
                                dataList.clear();
                                adapter.updateData(dataList);
                                orderListView.setHasLoadMore(false);
                            }
                            loadingView.showNoMore();
                            return;
                        }
                        loadingView.hide();

                        //计算总页数
                        totalCount = Integer.parseInt(data.getTotalCount());
                        // Rounds up. For example, totalCount 25 with pageSize 10 gives 25 % 10 =
                        // 5, so 2 + 1 = 3 pages; totalCount 20 gives exactly 2.
                        int totalPage = totalCount % pageSize == 0 ? (totalCount / pageSize) : (totalCount / pageSize) + 1;
                        // With 3 pages, load-more stays on after pages 1 and 2 and turns off once
                        // pageNo reaches 3.
                        if (pageNo >= totalPage) {
                            orderListView.setHasLoadMore(false);
                        } else {
                            orderListView.setHasLoadMore(true);
                        }

                        // A first load or refresh drops the old rows before adding the new page. A
                        // load-more keeps them and appends.
                        if (!isLoadMore && dataList != null && !dataList.isEmpty()) {
                            dataList.clear();
                        }
                        dataList.addAll(complainOrders);
                        adapter.updateData(dataList);
                    } else {
                        // The failure state comes first, then a toast with the server's errorMsg
                        // as resolved by ErrorMsgUtils.
                        showNetworkError(isLoadMore);
                        SoComplaintManageListFragment.this.showGravityToast(ErrorMsgUtils.resolveErrorMsg(
                                SoComplaintManageListFragment.this.getSuningActivity(), model.getErrorMsg()));
                    }
                }
            };

    /**
     * initData reads the status back under the same key.
     */
    public static SoComplaintManageListFragment newInstance(String status) {
        SoComplaintManageListFragment fragment = new SoComplaintManageListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SoUtility.orderStatusKey, status);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Restarts from page 1 behind the full-screen loading view. It is called from both
     * loading-view tap callbacks and from onSuningEvent.
     */
    private void reloadData() {
        loadingView.showLoading();
        pageNo = 1;
        loadData(false);
    }

    /**
     * A failed load-more keeps the existing rows, steps pageNo back and marks only the footer as
     * failed. A failed first load replaces the list with the full failure view.
     */
    private void showNetworkError(boolean isLoadMore) {
        // Example: with pages 1 and 2 shown, loadMore sets pageNo to 3. If that request fails,
        // pageNo returns to 2, so the next loadMore asks for page 3 again.
        if (isLoadMore) {
            pageNo--;
            orderListView.showLoadFailed();
        } else {
            loadingView.showFail();
        }
        // These resets are needed here because handleErrorType reaches this method without passing
        // through handleResult's own resets.
        refreshLayout.refreshComplete();
        orderListView.resetLoadMore();
        showGravityToast(getString(R.string.so_net_error));
    }

    @Override
    protected void initData() {
        shopCode = PlazaUserInfo.getInstance().getStoreCode(getSuningActivity());
        // getArguments is null unless the fragment was created through newInstance, and then this
        // line throws.
        solveStatus = getArguments().getString(SoUtility.orderStatusKey);
        pageNo = 1;
        loadData(false);
    }

    @Override
    protected void initView() {
        loadingView = rootView.findViewById(R.id.loading_view);
        // Both callbacks below call reloadData, so tapping either the no-more view or the fail
        // view retries from page 1.
        loadingView.setNoMoreMessage(getString(R.string.so_service_order_is_loading_data));
        loadingView.setFailMessage(getString(R.string.so_service_order_is_loading_fail));
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                reloadData();
            }

            @Override
            public void onNoMoreLister() {
                reloadData();
            }
        });

        initRecyclerView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.so_fragment_complaint_manage_list, container, false);

        initView();
        initData();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initRecyclerView() {
        refreshLayout = rootView.findViewById(R.id.list_view_frame);
        orderListView = rootView.findViewById(R.id.rv_order_list);
        adapter = new SoComplaintManageListAdapter(dataList, context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        orderListView.setLayoutManager(layoutManager);
        orderListView.setCanLoadMore(true);
        // Change animations are turned off, so rows updated by updateData are redrawn in place.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) orderListView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);

        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // loadData(false) also resets pageNo and replaces the current rows when the reply
                // succeeds.
                pageNo = 1;
                loadData(false);
            }
        });

        orderListView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // showNetworkError undoes this increment if the load fails.
                pageNo++;
                loadData(true);
            }
        });

        orderListView.setAdapter(adapter);
    }

    /**
     * Only eventType 1 triggers a reload; any other type is ignored.
     */
    public void onSuningEvent(SoComplainManageHandle eventAction) {
        if (1 == eventAction.eventType) {
            reloadData();
        }
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    public void loadData(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
        // A call that is not a load-more restarts at page 1 and shows the full loading view,
        // whatever pageNo held before.
        if (!this.isLoadMore) {
            pageNo = 1;
            loadingView.showLoading();
            orderListView.setVisibility(View.VISIBLE);
        }

        SoComplaintManageDataRequestBody requestBody = new SoComplaintManageDataRequestBody();
        requestBody.setPageNo(String.valueOf(pageNo));
        requestBody.setPageSize(String.valueOf(pageSize));
        requestBody.setSolveStatus(solveStatus);
        requestBody.setShopCode(shopCode);

        // Each call records its id as the latest before sending, so a reply is forwarded only if
        // no later loadData call has started. Example: a load-more takes id 4 and a refresh then
        // takes id 5. When reply 4 arrives, 4 != 5 and it is dropped, so it cannot append to the
        // refreshed list.
        final int requestId = ++latestRequestId;
        SoComplaintManageController.getInstance(context).queryComplaintList(requestBody,
                new AjaxCallBackWrapper<SoComplaintManageDataModel>((OpenplatFormBaseActivity) context) {
                    @Override
                    public void handleErrorType(int errorType) {
                        // Superseded errors are dropped too, so they cannot decrement pageNo or
                        // cover newer rows with the fail view.
                        if (requestId == latestRequestId) {
                            requestCallback.handleErrorType(errorType);
                        }
                    }

                    @Override
                    public void handleResult(SoComplaintManageDataModel model) {
                        if (requestId == latestRequestId) {
                            requestCallback.handleResult(model);
                        }
                    }
                });
    }
}
