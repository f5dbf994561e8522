/*
 * Shows one tab of an order list in a pull-to-refresh, load-more RecyclerView and sends each row's
 * buttons to detail, logistics, address, freight, delayed-receipt, payment-reminder and shipping
 * screens. Every page load goes through the presenter's loadOrderList with a page number and page
 * size, and the answer comes back through showListData or showListError, which replace or append
 * rows in orderList and decide whether more pages exist. onCreateView runs initView before
 * initData, so the views and the supplier channel are ready before the first load is requested.
 * Cancel and payment-reminder actions show a progress dialog, call the presenter, and on success
 * parse the JSON reply, show a toast and may reload page one. Incoming platform events either
 * re-check the order at selectedPosition with a direct request or scroll to the top and
 * auto-refresh.
 */
package com.mivaro.msop.module.plug.trademanage.orderlist.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivaro.msop.common.IOrderOptType;
import com.mivaro.msop.module.plug.trademanage.address.ui.OrderModifyAddressActivity;
import com.mivaro.msop.module.plug.trademanage.delayed.ui.OrderDelayedReceiptActivity;
import com.mivaro.msop.module.plug.trademanage.delivergoods.event.DeliverEvent;
import com.mivaro.msop.module.plug.trademanage.delivergoods.ui.CAnd4PSDeliverGoodsActivitiy;
import com.mivaro.msop.module.plug.trademanage.delivergoods.ui.HWGDeliverGoodsActivitiy;
import com.mivaro.msop.module.plug.trademanage.logistics.ui.OrderLogisticsInfoActivity;
import com.mivaro.msop.module.plug.trademanage.modifylogistic.ui.DeliveryDetailActivity;
import com.mivaro.msop.module.plug.trademanage.orderdetail.ui.OrderDetailActivity;
import com.mivaro.msop.module.plug.trademanage.orderlist.adapter.OrderListAdapter;
import com.mivaro.msop.module.plug.trademanage.orderlist.present.OrderListPresent;
import com.mivaro.msop.module.plug.trademanage.orderlist.result.OrderList;
import com.mivaro.msop.module.plug.trademanage.orderlist.result.OrderListJsonResult;
import com.mivaro.msop.module.plug.trademanage.orderlist.view.IOrderListV;
import com.mivaro.msop.module.plug.trademanage.remindpay.model.RemindPayJson;
import com.mivaro.msop.module.plug.trademanage.remindpay.ui.RemindPayDetailActivity;
import com.mivaro.msop.module.plug.trademanage.shippingcost.ui.OrderModifyShippingCostActivity;
import com.mivaro.msop.ui.base.BaseFragment;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.popupwindow.BottomPopupWindow;
import com.mivaro.openplatform.component.scrollabletable.ScrollableHelper;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 订单列表 fragment
 */
public class OrderListFragment extends BaseFragment<OrderListPresent> implements IOrderListV, ScrollableHelper.ScrollableContainer {

    private RecyclerViewMore listView;
    private PtrClassicFrameLayout refreshLayout;
    /**
     * Backing rows for the adapter; showListData only clears and appends to this object and never
     * reassigns it, and the adapter is given this same reference in initRecyclerView.
     */
    private List<OrderList> orderList = new ArrayList<>();
    private OrderListAdapter adapter;
    /**
     * Supplier type read in initView; it must be set before initRecyclerView because the adapter
     * is built with it, and the shipping buttons branch on it.
     */
    private String channel;
    private View loadingView;
    private View refreshButton;
    private View rootView;
    /**
     * Tab type from the "type" argument, set in initData; it is sent as a string to every load and
     * picks the statistics ids.
     */
    private int orderType;
    /**
     * Next page to request; showListData overwrites it with the server's page number and then adds
     * one, and every full reload resets it to 1 first.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Both dates are passed unchanged as empty strings to every loadOrderList call in this class.
     */
    private String startDate = "";
    private String endDate = "";
    private Context mActivity;
    private BottomPopupWindow popupWindow;
    /**
     * Set by openOrderDetail and shipOnClick; checkOrderStatus and handleOpenplatEvent later index
     * orderList with it, so it must still point at the same row when those run.
     */
    private int selectedPosition; // 选中的操作Item
    /**
     * Read from the "noRefresh" argument; Bundle.getBoolean returns false when the key is absent,
     * so fragments made by newInstance keep pull-down enabled.
     */
    private boolean noRefresh; //不能下拉刷新

    /**
     * 刷新按钮点击事件
     */
    private View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.refreshBtn) {
                // The full-screen spinner replaces the retry button while a fresh first page is
                // requested in replace mode (isLoadMore false).
                loadingView.setVisibility(View.VISIBLE);
                refreshButton.setVisibility(View.GONE);
                pageNo = 1;
                getPresenter().loadOrderList(false, orderType + "", startDate, endDate,
                        pageNo, pageSize);
            }
        }
    };

    /**
     * 查询订单状态
     *
     * @param orderCode 订单编码
     */
    private void checkOrderStatus(final String orderCode) {
        // Builds the query from five underscore-joined values; with orderCode "123" the suffix is
        // "0_0_123_1_10", asking for one page of up to ten orders matching that code.
        String url = MessageFormat.format(Constant.ORDER_LIST_URL + "{0}_{1}_{2}_{3}_{4}", "0", "0", orderCode, 1, 10);
        new VolleyManager().getString(url, new AjaxCallBack<OrderListJsonResult>() {

            @Override
            public void onFailure(VolleyNetError arg0) {
                super.onFailure(arg0);
            }

            @Override
            public void onSuccess(OrderListJsonResult response) {
                super.onSuccess(response);
                if (EmptyUtil.isNull(response)) {
                    return;
                }
                // Only the first returned order is examined, and every missing link in response,
                // list or item ends the callback without touching the UI.
                List<OrderList> mOrderList = response.getList();
                if (mOrderList == null || mOrderList.isEmpty()) {
                    return;
                }
                OrderList orderList = mOrderList.get(0);
                if (orderList == null) {
                    return;
                }

                // 订单状态为 20 时从列表中移除该订单
                if (TextUtils.equals(orderList.getOrderTotalStatus(), "20")) {
                    // The removal only happens if the row at selectedPosition still has the same
                    // order code as the returned order, which keeps a shifted list from losing the
                    // wrong row.
                    if (OrderListFragment.this.orderList.get(selectedPosition) == null) {
                        return;
                    }
                    String code = OrderListFragment.this.orderList.get(selectedPosition).getOrderCode();
                    if (TextUtils.equals(orderList.getOrderCode(), code)) {
                        // The removal is posted to the list view so it runs on the UI thread after
                        // the current layout pass, and the size check inside guards against the
                        // list having shrunk meanwhile.
                        listView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (OrderListFragment.this.orderList.size() > selectedPosition) {
                                    OrderListFragment.this.orderList.remove(selectedPosition);
                                    adapter.notifyItemRemoved(selectedPosition);
                                    // Rows after the removed one change index, so their range is
                                    // rebound; for 5 rows and position 2, items 2 to 3 (count 5 -
                                    // 1 - 2 = 2 after removal) are refreshed. When the last row
                                    // was removed there is nothing after it to rebind.
                                    if (selectedPosition < OrderListFragment.this.orderList.size()) {
                                        adapter.notifyItemRangeChanged(selectedPosition, OrderListFragment.this.orderList.size() - selectedPosition);
                                    }
                                }
                            }
                        });
                    }
                } else {
                    // Any status other than "20" falls back to a full refresh from the top;
                    // autoRefresh is posted so it runs after the scroll, and it ends in
                    // onRefreshBegin, which reloads page one.
                    listView.scrollToPosition(0);
                    listView.post(new Runnable() {
                        public void run() {
                            refreshLayout.autoRefresh();
                        }
                    });
                }
            }
        });
    }

    public static OrderListFragment newInstance(int type) {
        // The type stored here is read by initData; no "noRefresh" key is stored, so pull-down
        // stays enabled.
        OrderListFragment fragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * @param type 类型
     * @param noRefresh 为 true 时禁止下拉刷新
     */
    public static OrderListFragment newInstanceNoRefresh(int type, boolean noRefresh) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putBoolean("noRefresh", noRefresh);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * EventBus 消息处理
     * @param suningOpenplatFormEvent 事件
     */
    private void handleOpenplatEvent(SuningOpenplatFormEvent suningOpenplatFormEvent) {
        if (suningOpenplatFormEvent == null) {
            return;
        }
        //待发货tab收到发货操作成功刷新单个订单状态
        int currentOptType = ((IOrderOptType) getActivity()).getCurrentOptType();
        // When id 11 arrives on the tab whose type is 2 and matches the host's type, only a
        // DeliverEvent triggers a single-order check; any other event type with that id falls
        // through and does nothing, because the else branch is skipped.
        if ((11 == suningOpenplatFormEvent.id) && currentOptType == 2 && (orderType == currentOptType)) {
            if (suningOpenplatFormEvent instanceof DeliverEvent) {
                checkOrderStatus(orderList.get(selectedPosition).getOrderCode());
            }

        } else if ((1048592 == suningOpenplatFormEvent.id) || (1048608 == suningOpenplatFormEvent.id) || (11 == suningOpenplatFormEvent.id)) {
            listView.scrollToPosition(0);
            listView.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.autoRefresh();
                }
            });
        }

    }

    private void initRecyclerView() {
        // Read here rather than in initData because checkCanDoRefresh below consults it on every
        // pull gesture.
        noRefresh = getArguments().getBoolean("noRefresh");
        refreshLayout = rootView.findViewById(R.id.order_list_view_frame);
        listView = rootView.findViewById(R.id.rv_order_list);
        listView.setCanLoadMore(true);
        listView.setHasFixedSize(true);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((SimpleItemAnimator)listView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new OrderListAdapter(mActivity, channel, orderList, eventListener);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(mActivity, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(mActivity, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Returning false makes the pull-to-refresh frame ignore every pull-down, so only
                // the retry button, events and explicit reloads fetch data.
                if (noRefresh) {
                    return false;
                }
                // Otherwise a pull starts a refresh only when the list is already scrolled to its
                // top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageNo = 1;
                getPresenter().loadOrderList(false, orderType + "", startDate, endDate,
                        pageNo, pageSize);
            }
        });
        listView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more asks for the current pageNo in append mode; pageNo already points one
                // past the last page received because showListData increments it.
                getPresenter().loadOrderList(true, orderType + "", startDate, endDate,
                        pageNo, pageSize);
            }
        });
        listView.setAdapter(adapter);
    }

    /**
     * 每个Item事件回调接口
     */
    private OrderListAdapter.EventOnClickListener eventListener = new OrderListAdapter.EventOnClickListener() {

        @Override
        public void cancelOrderOnClick(final String orderCode) {
            popupWindow = new BottomPopupWindow(mActivity, new BottomPopupWindow.MyOnItemClickListener() {
                @Override
                public void myOnItemClick(View view, int position, Object item) {
                    // Maps the chosen reason's zero-based position to a two-digit code: position 0
                    // gives "01", position 2 gives "03"; a tenth item would give "010".
                    final String responseCode = "0" + (position + 1);
                    // The progress dialog shown here is closed by cancelSuccess.
                    setProgressDialog("");
                    getPresenter().cancelOrder(orderCode, responseCode);
                    popupWindow.dismiss();
                }
            });

            // The popup's choices come from the cancel_order_respon string array, so their order
            // decides which reason code each position sends.
            popupWindow.setItems(Arrays.asList(getResources().getStringArray(R.array.cancel_order_respon)));
            popupWindow.showAtLocation(listView, Gravity.BOTTOM, 0, 0);
        }

        @Override
        public void delayReceiptOnClick(final String orderCode) {
            // 延期收货
            Bundle bundle = new Bundle();
            bundle.putString("orderCode", orderCode);
            openActivity(OrderDelayedReceiptActivity.class, bundle);
        }

        @Override
        public void deliveryDetailClick(String orderCode) {
            //点击详情列表界面
            Bundle bundle = new Bundle();
            bundle.putString("orderCode", orderCode);
            openActivity(DeliveryDetailActivity.class, bundle);
        }

        @Override
        public void logisticsOnClick(String orderCode) {
            // 物流跟踪
            Bundle bundle = new Bundle();
            bundle.putString("orderCode", orderCode);
            openActivity(OrderLogisticsInfoActivity.class, bundle);
        }

        @Override
        public void modifyAddressOnClick(String serviceFlag, String orderCode,
                                         boolean is3COneStep) {
            // 修改地址
            Bundle bundle = new Bundle();
            bundle.putString("orderCode", orderCode);
            bundle.putBoolean("is3COneStep", is3COneStep);
            bundle.putString("serviceFlag", serviceFlag);
            openActivity(OrderModifyAddressActivity.class, bundle);
        }

        @Override
        public void modifyFreightOnClick(String orderCode) {
            // 修改运费
            Bundle bundle = new Bundle();
            bundle.putString("orderCode", orderCode);
            openActivity(OrderModifyShippingCostActivity.class, bundle);
        }

        @Override
        public void openOrderDetail(String orderCode, int position, String nowDate, String overYearCdTime) {
            // 查看订单详情
            selectedPosition = position;
            Bundle bundle = new Bundle();
            bundle.putString("orderCode", orderCode);
            // The two date extras are added only when non-empty, so the detail screen sees them as
            // absent rather than empty.
            if (!EmptyUtil.isEmpty(nowDate)) {
                bundle.putString("nowDate", nowDate);
            }
            if (!EmptyUtil.isEmpty(overYearCdTime)) {
                bundle.putString("overYearCdTime", overYearCdTime);
            }
            openActivity(OrderDetailActivity.class, bundle);
        }

        /**
         * 打开订单发货页面
         * @param bundle 中间传值
         * @param is3COneStep 传给发货页的 is3COneStep 参数
         * @param v 无视
         */
        private void openDeliverPage(Bundle bundle, boolean is3COneStep, View v) {
            // The 4PS check comes before any channel match and overrides it. Channels not listed
            // here get the CAnd4PS page.
            if (YTLoginInfoUtils.isSquareSupplier(mActivity)) {
                openActivity(CAnd4PSDeliverGoodsActivitiy.class, bundle);
            } else if ("h".equalsIgnoreCase(channel)) {
                openActivity(HWGDeliverGoodsActivitiy.class, bundle);
            } else if ("c".equalsIgnoreCase(channel)) {
                bundle.putBoolean("is3COneStep", is3COneStep);
                openActivity(CAnd4PSDeliverGoodsActivitiy.class, bundle);
            } else if ("LS".equalsIgnoreCase(channel)) {
                openActivity(CAnd4PSDeliverGoodsActivitiy.class, bundle);
            } else if ("LP".equalsIgnoreCase(channel)) {
                openActivity(CAnd4PSDeliverGoodsActivitiy.class, bundle);
            } else if ("N".equalsIgnoreCase(channel)) {
                openActivity(CAnd4PSDeliverGoodsActivitiy.class, bundle);
            } else if ("CL".equalsIgnoreCase(channel)) {
                openActivity(CAnd4PSDeliverGoodsActivitiy.class, bundle);
            } else {
                openActivity(CAnd4PSDeliverGoodsActivitiy.class, bundle);
            }
        }

        /**
         * 关闭弹窗
         * @param v 无视
         */
        private void onDialogLeftClick(View v) {
            dismissDialog();
        }

        @Override
        public void shipOnClick(String orderCode, int position, boolean isRefunding,
                                boolean is3COneStep) {
            //发货
            selectedPosition = position;
            Bundle bundle = new Bundle();
            // The shipping screens receive the code under "order_code", unlike the "orderCode" key
            // the other screens get.
            bundle.putString("order_code", orderCode);
            if (isRefunding) {
                // A refunding order first shows a confirm dialog; confirming opens the shipping
                // page through openDeliverPage with this same bundle, and the left button only
                // dismisses the dialog.
                displayAlert(getString(R.string.pub_prompt), getString(R.string.refunding_tip),
                        getString(R.string.plugin_manager_confirm), v -> openDeliverPage(bundle, is3COneStep, v), getString(R.string.plugin_dialog_left), v -> onDialogLeftClick(v));
            } else {
                // Same choice as openDeliverPage: the square-supplier check wins over the channel,
                // "h" goes to the HWG page, and only channel "c" adds is3COneStep to the bundle.
                if (YTLoginInfoUtils.isSquareSupplier(mActivity)) {
                    openActivity(CAnd4PSDeliverGoodsActivitiy.class, bundle);
                } else if ("h".equalsIgnoreCase(channel)) {
                    openActivity(HWGDeliverGoodsActivitiy.class, bundle);
                } else if ("c".equalsIgnoreCase(channel)) {
                    bundle.putBoolean("is3COneStep", is3COneStep);
                    openActivity(CAnd4PSDeliverGoodsActivitiy.class, bundle);
                } else if ("LS".equalsIgnoreCase(channel)) {
                    openActivity(CAnd4PSDeliverGoodsActivitiy.class, bundle);
                } else if ("LP".equalsIgnoreCase(channel)) {
                    openActivity(CAnd4PSDeliverGoodsActivitiy.class, bundle);
                } else if ("N".equalsIgnoreCase(channel)) {
                    openActivity(CAnd4PSDeliverGoodsActivitiy.class, bundle);
                } else if ("CL".equalsIgnoreCase(channel)) {
                    openActivity(CAnd4PSDeliverGoodsActivitiy.class, bundle);
                } else {
                    openActivity(CAnd4PSDeliverGoodsActivitiy.class, bundle);
                }
            }
        }

        @Override
        public void urgesPaymentDetailOnClick(String orderCode) {
            Bundle bundle = new Bundle();
            bundle.putString("order_code", orderCode);
            openActivity(RemindPayDetailActivity.class, bundle);
        }

        @Override
        public void urgesPaymentOnClick(String orderCode) {
            //催付
            setProgressDialog("");
            getPresenter().remindOrder(orderCode);
        }
    };

    @Override
    public View getScrollableView() {
        // Handed to ScrollableHelper so the enclosing scrollable layout can tell whether the order
        // list itself can still scroll.
        return listView;
    }

    @Override
    public String getStatisticsPageId() {
        // Tab types 0 to 3 each map to their own page id, and any other value reuses the type-0
        // id.
        switch (orderType) {
            case 0:
                return getString(R.string.click_code_MSOP004006);
            case 1:
                return getString(R.string.click_code_MSOP004007);
            case 2:
                return getString(R.string.click_code_MSOP004008);
            case 3:
                return getString(R.string.click_code_MSOP004009);
            default:
                return getString(R.string.click_code_MSOP004006);
        }
    }

    @Override
    public String getStatisticsProcessor() {
        // Uses the same type mapping and fallback as getStatisticsPageId, but for the page-name
        // strings.
        switch (orderType) {
            case 0:
                return getString(R.string.page_orderlist_threemonth);
            case 1:
                return getString(R.string.page_orderlist_unpaid);
            case 2:
                return getString(R.string.page_orderlist_noship);
            case 3:
                return getString(R.string.page_orderlist_shipped);
            default:
                return getString(R.string.page_orderlist_threemonth);
        }
    }

    @Override
    public void cancelSuccess(String result) {
        // 取消订单成功
        dismissDialog();
        final JsonParser parser = new JsonParser();
        // The reply must be a JSON object; a non-object reply makes getAsJsonObject throw.
        JsonObject obj = parser.parse(result).getAsJsonObject();
        String buttonErrorCode = "";
        String buttonErrorMsg = "";
        // The test searches the serialised object text, so it matches "buttonErrorCode" appearing
        // anywhere, as a key or inside a value; when it passes, both buttonErrorCode and
        // buttonErrorMsg are read.
        if (obj.toString().contains("buttonErrorCode")) {
            buttonErrorCode = obj.get("buttonErrorCode").getAsString();
            buttonErrorMsg = obj.get("buttonErrorMsg").getAsString();
        }
        // Only the button error code held in resources shows the button message; any other code
        // falls into the normal path.
        if (!EmptyUtil.isEmpty(buttonErrorCode) && buttonErrorCode.equals(getResources().getString(R.string.button_error_code))) {
            showGravityToast(buttonErrorMsg);
        } else {
            // In the normal path errorMsg and returnFlag are read without a has() check, unlike
            // reMindSuccess.
            String msg = obj.get("errorMsg").getAsString();
            String returnFlag = obj.get("returnFlag").getAsString();
            if (!EmptyUtil.isEmpty(msg)) {
                showGravityToast(msg);
            }
            // The list reloads from page one only for a non-empty returnFlag other than "N"; a
            // flag of "N" keeps the list as it is.
            if (!EmptyUtil.isEmpty(returnFlag) && !"N".equals(returnFlag)) {
                pageNo = 1;
                getPresenter().loadOrderList(false, orderType + "", startDate, endDate, pageNo, pageSize);
            }
        }
    }

    /**
     * 重新加载第一页数据
     */
    public void reloadFirstPage() {
        // Public entry for callers outside the fragment; it replaces rows without showing the
        // spinner or the pull-down header.
        pageNo = 1;
        getPresenter().loadOrderList(false, orderType + "", startDate, endDate, pageNo, pageSize);
    }

    @Override
    public OrderListPresent newP() {
        return new OrderListPresent();
    }

    @Override
    protected void initData() {
        // orderType is only known from here on, so the first load and every later load use the tab
        // type passed to newInstance.
        orderType = getArguments().getInt("type");
        pageNo = 1;
        getPresenter().loadOrderList(false, orderType + "", startDate, endDate, pageNo, pageSize);
    }


    @Override
    protected void initView() {
        loadingView = rootView.findViewById(R.id.loading);
        refreshButton = rootView.findViewById(R.id.refreshBtn);
        refreshButton.setOnClickListener(refreshClickListener);
        // Read before initRecyclerView because the adapter is constructed with the channel.
        channel = YTLoginInfoUtils.getSupplierType(mActivity);
        initRecyclerView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView and mActivity must be set before initView, which looks up views in rootView and
        // passes mActivity to the adapter and header.
        rootView = inflater.inflate(R.layout.activity_order_list, container, false);
        mActivity = getActivity();
        initView();
        initData();
        return rootView;
    }

    public void onSuningEvent(DeliverEvent event) {
        // Typed event entry; deliver events reach handleOpenplatEvent only through this overload.
        handleOpenplatEvent(event);
    }

    @Override
    public void reMindDetailSuccess(RemindPayJson response) {
        // 买家催付明细成功

    }

    @Override
    public void reMindDetailError(VolleyNetError error) {
        // 买家催付明细失败
    }

    @Override
    public void reMindError(VolleyNetError error) {
        // 催付失败
        dismissDialog();
        // Stops here when there is no context to show a toast or log out from, but the dialog is
        // still dismissed first.
        if (mActivity == null) {
            return;
        }
        // Error type 3 sends the user to logout; every other error only shows the network warning.
        if (error.errorType == 3) {
            logoutActivity();
        } else {
            showGravityToast(R.string.network_warn);
        }
    }

    @Override
    public void reMindSuccess(String result) {
        // 催付成功
        dismissDialog();
        JsonParser parser = new JsonParser();
        JsonObject obj = parser.parse(result).getAsJsonObject();
        String buttonErrorCode = "";
        String buttonErrorMsg = "";
        // Same containment test and button-code handling as cancelSuccess.
        if (obj.toString().contains("buttonErrorCode")) {
            buttonErrorCode = obj.get("buttonErrorCode").getAsString();
            buttonErrorMsg = obj.get("buttonErrorMsg").getAsString();
        }
        if (!EmptyUtil.isEmpty(buttonErrorCode) && buttonErrorCode.equals(getResources().getString(R.string.button_error_code))) {
            showGravityToast(buttonErrorMsg);
        } else {
            // resultMsg is optional here; when absent an empty toast text is passed, and the list
            // always reloads from page one after a reminder.
            String msg = obj.has("resultMsg") ? obj.get("resultMsg").getAsString() : "";
            showGravityToast(msg);
            pageNo = 1;
            getPresenter().loadOrderList(false, orderType + "", startDate, endDate, pageNo, pageSize);
        }
    }

    @Override
    public void showListData(boolean isLoadMore, OrderListJsonResult result) {
        // The spinner, retry button, pull header and load-more footer are all reset before the
        // try, so they settle even when the method returns early.
        loadingView.setVisibility(View.GONE);
        refreshButton.setVisibility(View.GONE);
        refreshLayout.refreshComplete();
        listView.resetLoadMore();
        try {
            if (EmptyUtil.isNull(getActivity())) {
                return;
            }

            if (EmptyUtil.isNull(result)) {
                return;
            }

            // The server's page number is taken as the current page; the local counter is not
            // trusted.
            pageNo = result.getPageNo();
            int totalRecords = result.getTotalRecords();
            // Rounds up: 25 records with a page size of 10 give 25 / 10 + 1 = 3 pages, 20 records
            // give exactly 2, and 0 records give 0.
            int pageCount = (totalRecords % pageSize) > 0 ? (totalRecords / pageSize + 1) : (totalRecords / pageSize);
            List<OrderList> mOrderList = result.getList();
            if (mOrderList != null) {
                // A replace-mode load empties existing rows before appending; a null list from the
                // server leaves the current rows untouched in both modes.
                if (!isLoadMore) {
                    if (orderList != null && !orderList.isEmpty()) {
                        orderList.clear();
                    }
                }
                orderList.addAll(mOrderList);
            }

            // With 3 pages and server page 3, load-more is switched off; with page 2 it stays on,
            // and pageNo becomes 3 for the next load-more request.
            if (pageCount <= pageNo) {
                listView.setHasLoadMore(false);
            } else {
                listView.setHasLoadMore(true);
            }
            pageNo++;
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            if (orderList != null && !orderList.isEmpty()) {
                loadingView.setVisibility(View.GONE);
                refreshButton.setVisibility(View.GONE);
                listView.showLoadFailed();
            } else {
                loadingView.setVisibility(View.GONE);
                refreshButton.setVisibility(View.VISIBLE);
            }
            showGravityToast(R.string.network_warn);
        }
    }

    @Override
    public void showListError(VolleyNetError error) {
        // Error type 3 logs out and returns before the pull header and load-more footer are reset.
        if (error.errorType == 3) {
            logoutActivity();
            return;
        } else {
            // With rows on screen the failure shows in the load-more footer; with none the
            // full-screen retry button appears instead.
            if (orderList != null && !orderList.isEmpty()) {
                loadingView.setVisibility(View.GONE);
                refreshButton.setVisibility(View.GONE);
                listView.showLoadFailed();
            } else {
                loadingView.setVisibility(View.GONE);
                refreshButton.setVisibility(View.VISIBLE);
            }
        }
        refreshLayout.refreshComplete();
        listView.resetLoadMore();
        showGravityToast(R.string.network_warn);
    }

    public void onSuningEvent(SuningOpenplatFormEvent event) {
        // Deliver events are skipped here so this generic overload never handles them; they are
        // handled only through the DeliverEvent overload.
        if (event instanceof DeliverEvent) {
            return;
        }
        handleOpenplatEvent(event);
    }
}
