/*
 * Shows a paged, pull-to-refresh list of goods orders for one order type, fetched through
 * SoGoodsOrderController. initView finds the views and attaches the retry, load-more and pull-down
 * listeners, and initData builds the adapter over the shared orders list; initData uses listView,
 * which initView assigns, so initView must have run first. Every path funnels into loadOrders: a
 * refresh resets to page 1, while load-more bumps pageIndex beforehand and the failure helpers
 * roll it back. Each response is matched against requestSeq, then either replaces or extends the
 * orders list before the adapter is notified.
 */
package com.mivaro.offlineplaza.module.goodsorder.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.mivaro.offlineplaza.R;
import com.mivaro.offlineplaza.base.SoBaseFragment;
import com.mivaro.offlineplaza.base.SoContants;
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
import com.mivaro.openplatform.component.scrollabletable.ScrollableHelper;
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

public class GoodsOrderFragment extends SoBaseFragment implements ScrollableHelper.ScrollableContainer {
    private PtrClassicFrameLayout refreshFrame;
    private RecyclerViewMore listView;
    private OpenplatFormLoadingView loadingView;
    private int orderType;
    private boolean loadOnCreate;// 页面建好前要求的加载
    private GoodsOrderAdapter orderAdapter;
    /**
     * Set in onAttach; it backs the layout manager and the platform-user check, and onSuccess
     * treats a null value as a failed load.
     */
    public Activity activity;
    /**
     * Mode of the most recent loadOrders call, read by its callbacks.
     */
    private boolean isLoadMore;
    /**
     * The list handed to the adapter in initData; loadOrders clears and appends to this same
     * instance, then notifies the adapter.
     */
    private List<OrderInfoBean> orders = new ArrayList<>();
    /**
     * One-based page number: a refresh resets it to 1, the load-more listener raises it before
     * requesting, and a failed or empty load-more lowers it again.
     */
    private int pageIndex = 1;
    /**
     * Taken from the arguments in initView; when true, checkCanDoRefresh returns false, so
     * pull-down never starts. It is false when the key is absent, as with newInstance.
     */
    private boolean noRefresh;
    /**
     * Raised on every loadOrders call; each callback keeps its own copy to tell whether it still
     * belongs to the newest request.
     */
    private int requestSeq;

    /**
     * orderType is kept in a field and in the arguments Bundle, so it is restored when the
     * fragment is recreated.
     */
    public static GoodsOrderFragment newInstance(int orderType) {
        GoodsOrderFragment fragment = new GoodsOrderFragment();
        fragment.orderType = orderType;
        Bundle bundle = new Bundle();
        bundle.putInt("orderType", orderType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * @param noRefresh 是否禁用下拉刷新
     * @return 创建Fragment对象
     */
    public static GoodsOrderFragment newInstanceNoRefresh(int orderType, boolean noRefresh) {
        GoodsOrderFragment fragment = new GoodsOrderFragment();
        fragment.orderType = orderType;
        Bundle bundle = new Bundle();
        bundle.putBoolean("noRefresh", noRefresh);
        bundle.putInt("orderType", orderType);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.so_fragment_goods_order_manage;
    }

    @Override
    public View getScrollableView() {
        return listView;
    }

    @Override
    protected void initData() {
        orderAdapter = new GoodsOrderAdapter(getSuningActivity(), orders);
        orderAdapter.setType(orderType);

        // After an order button action completes, the callback reloads from page 1.
        OnDynamicBtnImpl dynamicBtn = new OnDynamicBtnImpl(getSuningActivity(), new OnDynamicBtnImpl.IsRefreshPage() {
            @Override
            public void onRefresh() {
                loadOrders(false, getSuningActivity());
            }
        });
        dynamicBtn.setRefundState(orderType);
        orderAdapter.setBtnClickListener(dynamicBtn);

        listView.setAdapter(orderAdapter);
        // Performs the load that loadOrders postponed because it was called before rootView
        // existed.
        if (loadOnCreate) {
            loadOrders(false, getSuningActivity());
        }
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            noRefresh = bundle.getBoolean("noRefresh");
        }

        loadingView = rootView.findViewById(R.id.loading_view);
        listView = rootView.findViewById(R.id.recycle_list_view);
        refreshFrame = rootView.findViewById(R.id.list_view_frame);

        loadingView.setNoMoreMessage(getString(R.string.so_order_goods_loading_no_data));
        loadingView.setFailMessage(getString(R.string.so_service_order_is_loading_fail));

        // Tapping the fail or no-data view shows the spinner again and reloads page 1.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadOrders(false, getSuningActivity());
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadOrders(false, getSuningActivity());
            }
        });

        listView.setCanLoadMore(true);
        listView.setHasFixedSize(true);
        listView.setLayoutManager(new LinearLayoutManager(activity));
        ((SimpleItemAnimator) listView.getItemAnimator()).setSupportsChangeAnimations(false);
        listView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is advanced before the request; onLoadFailed and onLoadNoMore undo this
                // if the page does not arrive.
                pageIndex += 1;
                loadOrders(true, getSuningActivity());
            }
        });

        /*设置刷新View*/
        refreshFrame.setHeaderView(RefreshHead.getInstance().bindHeader(context, refreshFrame));
        refreshFrame.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context, refreshFrame));

        refreshFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A true noRefresh blocks pull-down even when the content is at the top.
                if (noRefresh) {
                    return false;
                } else {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                }
            }

            // Pull-down reloads from page 1 and replaces the list; both callbacks call
            // refreshComplete to close the header.
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //服务器请求
                loadOrders(false, getSuningActivity());
            }
        });


    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // orderType is read back from the arguments so a fragment rebuilt by the system, whose
        // field starts at 0, gets the type set by its factory or by setOrderType.
        this.activity = activity;
        Bundle args = getArguments();
        if (args != null && args.containsKey("orderType")) {
            orderType = args.getInt("orderType");
        }
    }


    public void onSuningEvent(SuningEvent event) {
    }

    @Override
    public void onDestroy() {
        // orderAdapter is null if initData never ran.
        super.onDestroy();
        if (orderAdapter != null) {
            orderAdapter.cancelAllTimers();
        }
    }

    /**
     * A failed load-more keeps the shown orders, steps the page back and shows a toast; for
     * example, if page 3 fails, pageIndex returns to 2 and the next scroll asks for page 3 again.
     * A failed refresh shows the full-page fail view.
     */
    private void onLoadFailed(boolean isLoadMore, String msg) {
        if (isLoadMore) {
            pageIndex -= 1;
            listView.loadMoreFailed();
            showGravityToast(msg);
        } else {
            loadingView.showFail();
        }
    }

    /**
     * Same rollback as onLoadFailed for load-more, but a refresh that finds nothing shows the
     * no-data view.
     */
    private void onLoadNoMore(boolean isLoadMore, String msg) {
        if (isLoadMore) {
            pageIndex -= 1;
            listView.loadMoreFailed();
            showGravityToast(msg);
        } else {
            loadingView.showNoMore();
        }
    }


    public void loadOrders(boolean isLoadMore, Context context) {
        // The first tab is selected before its page exists: it loads once its views are made.
        if (rootView == null) {
            loadOnCreate = true;
            return;
        }
        // Callbacks read this field, not the parameter; a response to an older call is ignored
        // once a newer call has been made.
        this.isLoadMore = isLoadMore;
        // The pre-increment gives this call a number larger than any earlier one.
        final int seq = ++requestSeq;
        if (!isLoadMore) {
            pageIndex = 1;
        }
        // The status code is "0" followed by orderType + 1: type 0 gives "01", type 2 gives "03",
        // and type 9 gives "010".
        String status = 0 + String.valueOf(orderType + 1);
        SoGoodsOrderController.getInstance(context).getOrderListByStatus(status, pageIndex + "", new AjaxCallBack<OrderListBean>() {

            @Override
            public void onFailure(VolleyNetError error) {
                if (isAdded() && seq == requestSeq) {
                    // The fail message is set before onLoadFailed so that a refresh failure shows
                    // the network-error text.
                    loadingView.setFailMessage(getString(R.string.network_error_openplatform));
                    onLoadFailed(GoodsOrderFragment.this.isLoadMore, getErrorMsg(getString(R.string.network_error_openplatform)));
                    refreshFrame.refreshComplete();
                }
            }


            @Override
            public void onSuccess(OrderListBean orderListBean) {
                // As in onFailure, the response is ignored once the fragment is detached or a
                // newer call has been made.
                if (seq != requestSeq || !isAdded()) {
                    return;
                }
                // A null activity is treated as a failure, before the header and footer are
                // closed.
                if (activity == null) {
                    onLoadFailed(GoodsOrderFragment.this.isLoadMore, getString(R.string.network_error_openplatform));
                    return;
                }
                // The pull-down header and load-more footer are closed before any outcome branch,
                // so both stop spinning whatever the result.
                refreshFrame.refreshComplete();
                listView.loadMoreComplete();
                if (orderListBean == null) {
                    onLoadFailed(GoodsOrderFragment.this.isLoadMore, getString(R.string.network_error_openplatform));
                    return;
                }
                String returnFlag = orderListBean.getReturnFlag();
                String errorMsg = orderListBean.getErrorMsg();
                // An empty return flag counts as a failure; a flag differing from
                // SoContants.sideSnFlag, compared ignoring case, also fails in the else branch
                // below.
                if (TextUtils.isEmpty(returnFlag)) {
                    onLoadFailed(GoodsOrderFragment.this.isLoadMore, getErrorMsg(errorMsg));
                    return;
                }

                if (SoContants.sideSnFlag.equalsIgnoreCase(returnFlag)) {
                    final OrderListInfoBean orderListInfo = orderListBean.getOrderList();
                    if (null == orderListInfo) {
                        onLoadNoMore(GoodsOrderFragment.this.isLoadMore, getErrorMsg(errorMsg));
                        return;
                    }
                    // This local list shadows the field, which is why the field is reached through
                    // GoodsOrderFragment.this below.
                    final List<OrderInfoBean> orders = orderListInfo.getOrders();
                    if (null != orders && orders.size() > 0) {
                        loadingView.hide();
                        // totalCount comes as a string and is parsed as an int.
                        final int totalCount = Integer.parseInt(orderListInfo.getTotalCount());

                        int pageCount;
                        // Rounds up: with a page size of 10, 25 orders give 3 pages and 30 orders
                        // give 3.
                        if (totalCount % SoGoodsOrderController.pageSize != 0) {
                            pageCount = totalCount / SoGoodsOrderController.pageSize + 1;
                        } else {
                            pageCount = totalCount / SoGoodsOrderController.pageSize;
                        }
                        // Once the current page reaches the last page, the footer stops offering
                        // more.
                        if (pageIndex >= pageCount) {
                            listView.setHasLoadMore(false);
                        } else {
                            listView.setHasLoadMore(true);
                        }
                        // A refresh replaces the earlier orders; a load-more appends to them.
                        if (!GoodsOrderFragment.this.isLoadMore) {
                            if (GoodsOrderFragment.this.orders != null && !GoodsOrderFragment.this.orders.isEmpty()) {
                                GoodsOrderFragment.this.orders.clear();
                            }
                        }
                        if (GoodsOrderFragment.this.orders != null) {
                            GoodsOrderFragment.this.orders.addAll(orders);
                        }
                        orderAdapter.notifyDataSetChanged();

                        // For platform users whose response has no head_auth, the refund operation
                        // codes from GoodsOrderTools are filled in before head_auth goes to the
                        // adapter.
                        if (PlazaUserInfo.getInstance().isPlatformUser(activity) && orderListBean.getHead_auth() == null) {
                            orderListBean.setHead_auth(GoodsOrderTools.getInstance().getRefundOperationCodes());
                        }
                        orderAdapter.setSource(orderListBean.getHead_auth());
                    } else {
                        onLoadNoMore(GoodsOrderFragment.this.isLoadMore, getErrorMsg(errorMsg));
                    }
                } else {
                    onLoadFailed(GoodsOrderFragment.this.isLoadMore, getErrorMsg(errorMsg));
                }
            }
        });
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    /**
     * Only the field and the arguments change; nothing is reloaded, and the adapter keeps the type
     * set in initData.
     */
    public void setOrderType(int orderType) {
        this.orderType = orderType;
        Bundle args = getArguments();
        if (args != null) {
            args.putInt("orderType", orderType);
        }
    }

}
