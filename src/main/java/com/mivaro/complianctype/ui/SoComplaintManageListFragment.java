/*
 * Shows one paged list of complaints for the plaza user's shop, filtered by the status passed in
 * its arguments. onCreateView inflates the layout and wires the loading view, the refresh frame
 * and the load-more list; initData then sends the first request. Every request goes through
 * loadComplaints, which builds it from the shared pageNo, pageSize, solveStatus and shopCode
 * fields. The one orderCallback either replaces or appends to the orders list, depending on
 * isLoadMore. Refresh, retry and the event handler restart from page 1, while load-more moves
 * pageNo forward and moves it back when that page fails.
 */
package com.mivaro.complianctype.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.complianctype.R;
import com.mivaro.complianctype.adapter.SoComplaintManageListAdapter;
import com.mivaro.complianctype.base.SoContants;
import com.mivaro.complianctype.controller.SoComplaintManageController;
import com.mivaro.complianctype.event.SoComplainManageHandle;
import com.mivaro.complianctype.model.complaintmanagelist.SoComplaintManageDataBody;
import com.mivaro.complianctype.model.complaintmanagelist.SoComplaintManageDataModel;
import com.mivaro.complianctype.model.complaintmanagelist.SoComplaintManageDataRequestBody;
import com.mivaro.complianctype.model.complaintmanagelist.SoComplaintManageListBody;
import com.mivaro.complianctype.utils.ErrorMsgUtils;
import com.mivaro.complianctype.utils.SoUtility;
import com.mivaro.offlineplaza.base.model.PlazaUserInfo;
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
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 投诉管理列表
 */
public class SoComplaintManageListFragment extends SuningPropertyFragment {

    private View                          rootView;

    /**
     * Backing list shared with the adapter; a refresh clears it and load-more pages append to it.
     */
    private List<SoComplaintManageDataBody> orders               = new ArrayList<>();

    private PtrClassicFrameLayout         refreshFrame;
    private RecyclerViewMore              orderList;
    private OpenplatFormLoadingView       loadingView;

    private SoComplaintManageListAdapter adapter;

    /**
     * 1-based page to request next. It is incremented before a load-more request and decremented
     * when that request fails, so the next load-more asks for the same page again.
     */
    private int                           pageNo                 = 1;
    private int                           pageSize                 = 10;
    /**
     * Total complaint count from the last successful non-empty page, used to work out how many
     * pages exist.
     */
    private int                           totalCount             = 0;

    /**
     * Status filter read from the arguments in initData and sent with every request.
     */
    private String                        solveStatus;

    /**
     * Mode of the latest loadComplaints call; the shared callback reads it to choose between
     * append and replace, and between the load-more failure and the fail view.
     */
    private boolean                       isLoadMore;

    private String                        shopCode;

    /**
     * Create the fragment through this method: initData reads the status back from the arguments
     * bundle under the same key.
     */
    public static SoComplaintManageListFragment newInstance(String status) {
        SoComplaintManageListFragment fragment = new SoComplaintManageListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SoUtility.KEY_COMPLAINT_STATUS, status);
        fragment.setArguments(bundle);
        return fragment;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.so_fragment_complaint_manage_list, container, false);
        initView();
        // initData sends the first request, so initView must run first to set the loadingView and
        // orderList that loadComplaints and the callback use.
        initData();
        return rootView;
    }

    /**
     * 初始化布局对象
     */
    @Override
    protected final void initView() {
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.so_service_order_is_loading_data));
        loadingView.setFailMessage(getString(R.string.so_service_order_is_loading_fail));
        // Retry and reload from the loading view both restart the list from page 1.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onRetry() {
                reload();
            }

            @Override
            public void onReload() {
                reload();
            }
        });

        initViews();
    }

    private void initViews() {
        refreshFrame = (PtrClassicFrameLayout) rootView.findViewById(R.id.list_view_frame);
        orderList = (RecyclerViewMore) rootView.findViewById(R.id.rv_order_list);
        // 初始化adapter
        adapter = new SoComplaintManageListAdapter(orders, activity);
        // 设置布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        orderList.setLayoutManager(layoutManager);
        orderList.setCanLoadMore(true);
        // 解决调用 notifyItemChanged 闪烁的问题
        ((SimpleItemAnimator) orderList.getItemAnimator()).setSupportsChangeAnimations(false);

        refreshFrame.setHeaderView(RefreshHead.getInstance().createHeader(activity, refreshFrame));
        refreshFrame.a(RefreshHead.getInstance().createHeader(activity, refreshFrame));
        // The refresh handler resets to page 1 and requests in replace mode, so the fresh first
        // page replaces whatever was listed.
        refreshFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void a() {
                pageNo = 1;
                loadComplaints(false);
            }

            @Override
            public boolean a(View view) {
                return PtrDefaultHandler.b(view);
            }
        });
        // Load-more advances the page before requesting. For example, from page 2 a load-more
        // requests page 3; if that fails, the callback returns pageNo to 2.
        orderList.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                pageNo++;
                loadComplaints(true);
            }
        });
        orderList.setAdapter(adapter);
    }

    /**
     * 初始化参数
     */
    @Override
    protected final void initData() {
        // shopCode comes from the plaza user info and stays fixed for the fragment's life.
        PlazaUserInfo.getInstance();
        shopCode = PlazaUserInfo.getShopCode(getAttachedContext());
        solveStatus = getArguments().getString(SoUtility.KEY_COMPLAINT_STATUS);
        pageNo = 1;
        loadComplaints(false);
    }

    @Override
    public final String getPageName() {
        return null;
    }

    /**
     * Used by the loading view and the event handler; shows the spinner and requests page 1 in
     * replace mode.
     */
    private void reload() {
        loadingView.showLoading();
        pageNo = 1;
        loadComplaints(false);
    }

    /**
     * 投诉管理列表
     */
    public final void loadComplaints(boolean loadMore) {
        isLoadMore = loadMore;
        // A non-load-more call always starts from page 1, whatever pageNo held, and shows the
        // loading view.
        if (!loadMore) {
            pageNo = 1;
            loadingView.showLoading();
            orderList.setVisibility(View.VISIBLE);
        }
        SoComplaintManageDataRequestBody requestBody = new SoComplaintManageDataRequestBody();
        // Page number and size go to the request as strings.
        requestBody.setPageNo(String.valueOf(pageNo));
        requestBody.setPageSize(String.valueOf(pageSize));
        requestBody.setSolveStatus(solveStatus);
        requestBody.setShopCode(shopCode);

        SoComplaintManageController.getInstance(activity).queryComplaintList(requestBody, orderCallback);
    }

    /**
     * One callback serves every request from this fragment. A null model, an empty return flag, a
     * flag other than SoContants.FLAG_YES (compared ignoring case) or a null complain body all
     * take the same failure path. In load-more mode that path rolls pageNo back and marks
     * load-more failed; in refresh mode it shows the fail view. Either way it then toasts a
     * network error.
     */
    private AjaxCallBackWrapper<SoComplaintManageDataModel> orderCallback = new AjaxCallBackWrapper((OpenplatFormBaseActivity) activity) {
        @Override
        public void onSuccess(Object object) {
            SoComplaintManageDataModel model = (SoComplaintManageDataModel) object;
            SoComplaintManageListFragment.this.hideLoading();
            // The loading view is dismissed first; the branches below may show the fail or no-more
            // state again.
            loadingView.dismiss();
            refreshFrame.d();
            orderList.finishLoadMore();
            if (model == null) {
                if (isLoadMore) {
                    pageNo--;
                    orderList.loadMoreFail();
                } else {
                    loadingView.showFail();
                }
                refreshFrame.d();
                orderList.finishLoadMore();
                SoComplaintManageListFragment.this.showToast(getString(R.string.so_net_error));
                return;
            }
            String returnFlag = model.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                if (isLoadMore) {
                    pageNo--;
                    orderList.loadMoreFail();
                } else {
                    loadingView.showFail();
                }
                refreshFrame.d();
                orderList.finishLoadMore();
                SoComplaintManageListFragment.this.showToast(getString(R.string.so_net_error));

                return;
            }
            SoComplaintManageListBody complain = model.getComplain();
            if (SoContants.FLAG_YES.equalsIgnoreCase(returnFlag) && complain != null) {
                List<SoComplaintManageDataBody> complainOrders = complain.getComplainOrders();
                // An empty page shows the no-more state and returns; a refresh also clears the
                // orders already listed.
                if (complainOrders == null || complainOrders.size() == 0) {
                    if (!isLoadMore) {
                        orders.clear();
                        adapter.updateData(orders);
                        orderList.setHasLoadMore(false);
                    }
                    loadingView.showNoMore();
                    return;
                }
                loadingView.dismiss();
                // totalCount must parse as an integer, and the page count rounds up.
                totalCount = Integer.parseInt(complain.getTotalCount());
                // Example: totalCount 25 with pageSize 10 gives 25 % 10 = 5, so 25 / 10 + 1 = 3
                // pages, and after page 3 loads, 3 >= 3 turns load-more off. With totalCount 20 it
                // is exactly 2 pages.
                int allPages = totalCount % pageSize != 0 ? totalCount / pageSize + 1 : totalCount / pageSize;
                if (pageNo >= allPages) {
                    orderList.setHasLoadMore(false);
                } else {
                    orderList.setHasLoadMore(true);
                }

                // Refresh mode replaces the list with this page and load-more mode appends to it;
                // the adapter gets the same list instance each time.
                if (!isLoadMore && orders != null && !orders.isEmpty()) {
                    orders.clear();
                }
                orders.addAll(complainOrders);
                adapter.updateData(orders);
            } else {
                if (isLoadMore) {
                    pageNo--;
                    orderList.loadMoreFail();
                } else {
                    loadingView.showFail();
                }
                refreshFrame.d();
                orderList.finishLoadMore();
                SoComplaintManageListFragment.this.showToast(getString(R.string.so_net_error));
                // After the generic network toast, a second toast shows the server's error message
                // as returned by ErrorMsgUtils.getErrorMsg.
                SoComplaintManageListFragment.this.showToast(ErrorMsgUtils.getErrorMsg(getAttachedContext(), model.getErrorMsg()));
            }
        }

        @Override
        public void onFailure() {
            SoComplaintManageListFragment.this.hideLoading();
            if (isLoadMore) {
                pageNo--;
                orderList.loadMoreFail();
            } else {
                loadingView.showFail();
            }
            refreshFrame.d();
            orderList.finishLoadMore();
            SoComplaintManageListFragment.this.showToast(getString(R.string.so_net_error));
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Event type 1 reloads the list from page 1; any other type is ignored.
     */
    public void onSuningEvent(SoComplainManageHandle handle) {
        if (1 == handle.eventType) {
            reload();
        }
    }
}
