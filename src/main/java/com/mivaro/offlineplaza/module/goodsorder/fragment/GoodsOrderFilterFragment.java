/*
 * Shows one status tab of the store's goods orders as a paged list, with pull-to-refresh,
 * load-more and retry. The host supplies its context through setContext and the tab and date range
 * through setFilter. loadOrderList then asks SoGoodsOrderController.queryOrderList for page
 * pageNo. orderListCallback either replaces or extends orderItems, depending on isLoadMore, and
 * refreshes the adapter. pageNo and isLoadMore are fields read inside the callback, so each reply
 * is handled under whatever the latest request set. An OrderStatusEvent reloads the tab only when
 * it is the host's selected tab.
 */
package com.mivaro.offlineplaza.module.goodsorder.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.mivaro.offlineplaza.R;
import com.mivaro.offlineplaza.api.IOrderFilter;
import com.mivaro.offlineplaza.base.SoBaseFragment;
import com.mivaro.offlineplaza.base.SoContants;
import com.mivaro.offlineplaza.base.event.OrderStatusEvent;
import com.mivaro.offlineplaza.base.model.PlazaUserInfo;
import com.mivaro.offlineplaza.module.goodsorder.adapter.GoodsOrderAdapter;
import com.mivaro.offlineplaza.module.goodsorder.bean.OrderListBean;
import com.mivaro.offlineplaza.module.goodsorder.bean.orderbean.OrderInfoBean;
import com.mivaro.offlineplaza.module.goodsorder.bean.orderbean.OrderListInfoBean;
import com.mivaro.offlineplaza.module.goodsorder.controller.OnDynamicBtnImpl;
import com.mivaro.offlineplaza.module.goodsorder.controller.SoGoodsOrderController;
import com.mivaro.offlineplaza.module.goodsorder.tool.GoodsOrderTools;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;
import com.mivaro.yuntai.service.eventbus.SuningEvent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品订单业务根据不同的筛选状态，即类型 获取列表数据
 */
public class GoodsOrderFilterFragment extends SoBaseFragment {

    private PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore recyclerView;
    public OpenplatFormLoadingView loadingView;
    /**
     * Cleared and appended in place rather than reassigned, and each change is followed by
     * notifyDataSetChanged.
     */
    private List<OrderInfoBean> orderItems = new ArrayList<>();
    private GoodsOrderAdapter adapter;
    private OnDynamicBtnImpl dynamicBtn;
    /**
     * 1-based. loadMore increments it before requesting; onLoadFail and onLoadNoMore step it back
     * after a failed or empty load-more.
     */
    private int pageNo = 1;
    private Context hostContext;
    /**
     * Mapped to the request status as "0" + (tabIndex + 1), e.g. tab 2 sends "03".
     */
    private int tabIndex;
    /**
     * Empty start and end times mean no range is chosen; loadOrderList then uses currentDate for
     * both.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * Records the mode of the latest request so the shared callback knows whether to append or
     * replace.
     */
    private boolean isLoadMore;
    private String currentDate = "";//  系统时间
    private boolean loadOnCreate;// 页面建好前要求的加载

    public static GoodsOrderFilterFragment newInstance() {
        return new GoodsOrderFilterFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.so_fragment_goods_order_manage;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected void initData() {
        adapter = new GoodsOrderAdapter(getSuningActivity(), orderItems);
        adapter.setType(-1);// 初始化
        // After a dynamic button action asks for a refresh, shows the spinner and reloads from
        // page 1.
        dynamicBtn = new OnDynamicBtnImpl(getSuningActivity(), new OnDynamicBtnImpl.IsRefreshPage() {
            @Override
            public void onRefresh() {
                loadingView.showLoading();
                loadOrderList(false, hostContext);
            }
        });
        dynamicBtn.setRefundState(-1);// 初始化
        adapter.setBtnClickListener(dynamicBtn);
        recyclerView.setAdapter(adapter);
        // Runs the first-page load that loadOrderList deferred because the view did not exist yet.
        if (loadOnCreate) {
            loadOrderList(false, hostContext);
        }
    }

    @Override
    protected void initView() {
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        recyclerView = (RecyclerViewMore) rootView.findViewById(R.id.recycle_list_view);
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.list_view_frame);
        loadingView.setNoMoreMessage(getString(R.string.so_order_goods_loading_no_data));
        loadingView.setFailMessage(getString(R.string.so_service_order_is_loading_fail));
        // Both the error state and the empty state retry by reloading from page 1.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadOrderList(false, hostContext);
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadOrderList(false, hostContext);
            }
        });
        recyclerView.setCanLoadMore(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Advances the page before the request; a failed or empty reply rolls it back so
                // the next scroll asks for the same page again.
                ++pageNo;
                loadOrderList(true, hostContext);
            }
        });
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // Pull-to-refresh starts only when the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Reloads page 1; the callback calls refreshComplete on both success and failure.
                loadOrderList(false, hostContext);
            }
        });
    }

    /**
     * 加载订单列表
     *
     * @param isLoadMore 是否是加载更多
     * @param context    上下文
     */
    public void loadOrderList(boolean isLoadMore, Context context) {
        // The first tab is selected before its page exists: it loads once its views are made.
        if (rootView == null) {
            loadOnCreate = true;
            return;
        }
        // Stored in the field because orderListCallback reads it when the reply arrives.
        this.isLoadMore = isLoadMore;
        if (!isLoadMore) {
            pageNo = 1;
        }
        // A null context sends no request and goes straight to the failure path with the
        // network-error message.
        if (context != null) {
            // currentDate is used only when both times are empty and currentDate is set. If just
            // one time is filled, the else branch sends both as given, one of them empty.
            if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime) && !TextUtils.isEmpty(currentDate)) {
                SoGoodsOrderController.getInstance(context).queryOrderList("0" + String.valueOf(tabIndex + 1), null, null, currentDate, currentDate, pageNo + "", orderListCallback);
            } else {
                SoGoodsOrderController.getInstance(context).queryOrderList("0" + String.valueOf(tabIndex + 1), null, null, startTime, endTime, pageNo + "", orderListCallback);
            }
        } else {
            onLoadFail(isLoadMore, getErrorMsg(getString(R.string.network_error_openplatform)));
        }
    }

    /**
     * On load-more, rolls pageNo back and shows the footer failure; on a first-page load, shows
     * the full failure view instead. Both cases show a toast.
     */
    private void onLoadFail(boolean isLoadMore, String msg) {
        if (isLoadMore) {
            pageNo--;
            recyclerView.showLoadFailed();
            showGravityToast(msg);
        } else {
            showGravityToast(msg);
            loadingView.showFail();
        }

    }

    /**
     * An empty load-more reply rolls pageNo back and marks the footer failed, while an empty first
     * page shows the no-data state without a toast.
     */
    private void onLoadNoMore(boolean isLoadMore, String msg) {
        if (isLoadMore) {
            pageNo--;
            showGravityToast(msg);
            recyclerView.showLoadFailed();
        } else {
            loadingView.showNoMore();
        }
    }

    private AjaxCallBack<OrderListBean> orderListCallback = new AjaxCallBack<OrderListBean>() {
        @Override
        public void onFailure(VolleyNetError volleyError) {
            // Ignores replies that arrive after the fragment has left its activity, before any
            // view is touched.
            if (getActivity() == null) {
                return;
            }
            loadingView.setFailMessage(getString(R.string.network_error_openplatform));
            onLoadFail(isLoadMore, getErrorMsg(getString(R.string.network_error_openplatform)));
            refreshLayout.refreshComplete();
        }

        @Override
        public void onSuccess(OrderListBean orderListBean) {
            if (getActivity() == null) {
                return;
            }
            // Ends the pull indicator and resets the footer before any branch, so every success
            // outcome clears them.
            refreshLayout.refreshComplete();
            recyclerView.resetLoadMore();
            if (orderListBean == null) {
                onLoadFail(isLoadMore, getString(R.string.network_error_openplatform));
                return;
            }
            String returnFlag = orderListBean.getReturnFlag();
            String errorMsg = orderListBean.getErrorMsg();
            // A missing return flag counts as failure and shows the server's error message.
            if (TextUtils.isEmpty(returnFlag)) {
                onLoadFail(isLoadMore, getErrorMsg(errorMsg));
                return;
            }
            // Only a return flag equal to sideSnFlag, ignoring case, counts as success; any other
            // flag takes the failure path at the end.
            if (SoContants.sideSnFlag.equalsIgnoreCase(returnFlag)) {
                OrderListInfoBean orderList = orderListBean.getOrderList();
                if (orderList == null) {
                    onLoadNoMore(isLoadMore, getErrorMsg(errorMsg));
                    return;
                } else {
                    List<OrderInfoBean> orders = orderList.getOrders();
                    // A null or empty order list is shown as "no more", not as an error.
                    if (orders == null || orders.size() <= 0) {
                        onLoadNoMore(isLoadMore, getErrorMsg(errorMsg));
                        return;
                    }
                    loadingView.hide();
                    // A null or non-numeric totalCount makes parseInt throw NumberFormatException.
                    int totalCount = Integer.parseInt(orderList.getTotalCount());
                    // Ceiling division: 25 orders at page size 10 give 2 remainder 5, so 3 pages;
                    // 20 give exactly 2; 0 gives 0.
                    int totalPage = (totalCount % SoGoodsOrderController.pageSize == 0 ? totalCount / SoGoodsOrderController.pageSize : totalCount / SoGoodsOrderController.pageSize + 1);
                    // Disables load-more once the current page reaches the last one, e.g. pageNo 3
                    // of 3. With 0 pages, page 1 already satisfies this.
                    if (pageNo >= totalPage) {
                        recyclerView.setHasLoadMore(false);
                    } else {
                        recyclerView.setHasLoadMore(true);
                    }
                    // A first-page load replaces the old items; a load-more appends to them.
                    if (!isLoadMore && orderItems != null && !orderItems.isEmpty()) {
                        orderItems.clear();
                    }
                    if (orderItems != null) {
                        orderItems.addAll(orders);
                    }
                    adapter.notifyDataSetChanged();
                    // 平台用户缺少 head_auth 时补上退款操作码
                    if (PlazaUserInfo.getInstance().isPlatformUser(getActivity()) && orderListBean.getHead_auth() == null) {
                        orderListBean.setHead_auth(GoodsOrderTools.getInstance().getRefundOperationCodes());
                    }
                    adapter.setSource(orderListBean.getHead_auth());
                }
            } else {
                onLoadFail(isLoadMore, getErrorMsg(errorMsg));
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // Stops the timers held by the adapter when the fragment is destroyed.
            adapter.cancelAllTimers();
        }
    }

    /**
     * Skipped for isBigCategoryD001 users. The host context is cast to IOrderFilter, so a host
     * that does not implement it throws ClassCastException here.
     */
    public void onSuningEvent(SuningEvent event) {
        if (event instanceof OrderStatusEvent) {
            if (PlazaUserInfo.getInstance().isBigCategoryD001(getSuningActivity())) {
                return;
            }
            if (hostContext != null && ((IOrderFilter) hostContext).getmTabLayout() != null) {
                int selectPos = ((IOrderFilter) hostContext).getmTabLayout().getSelectedTabPosition();
                // Only the tab the host shows as selected reloads; the other tabs ignore the
                // event.
                if (tabIndex == selectPos) {
                    loadingView.showLoading();
                    // Pulls the host's current range and date before reloading, so the reload uses
                    // the latest filter.
                    setFilter(tabIndex, ((IOrderFilter) hostContext).getStartSearchTime(), ((IOrderFilter) hostContext).getEndSearchTime(), ((IOrderFilter) hostContext).getCurrentDate());
                    loadOrderList(false, hostContext);
                }
            }
        }
    }

    /**
     * Only stores the filter and does not reload, so the caller must call loadOrderList
     * afterwards. dynamicBtn is null until initData runs, so the refund state reset is skipped
     * before then.
     */
    public void setFilter(int tabSelectedPosition, String startSearchTime, String endSearchTime, String currentDate) {
        this.tabIndex = tabSelectedPosition;
        this.startTime = startSearchTime;
        this.endTime = endSearchTime;
        this.currentDate = currentDate;
        if (null != dynamicBtn) {
            dynamicBtn.setRefundState(-1);// 还原退款状态
        }
    }

    /**
     * Used as the Context for every controller call and cast to IOrderFilter in onSuningEvent.
     * While it is null, every load fails at once with the network-error message.
     */
    public void setContext(Context hostContext) {
        this.hostContext = hostContext;
    }

}
