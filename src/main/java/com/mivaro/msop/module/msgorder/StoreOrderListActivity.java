/*
 * Shows one buyer's store orders in a paged list with pull-to-refresh, load-more and per-order
 * actions. loadOrders sends the current filter and page fields to OrderListController, and
 * orderListCallBack fills the shared orderList that StoreOrderAdapter displays. pageNo and
 * isLoadingMore are the shared paging state: every refresh path sets pageNo to 1 and isLoadingMore
 * to false so the next response replaces the list, while load-more sets isLoadingMore to true so
 * the response is appended. Row actions either open another screen or call the controller, and the
 * cancel and remind-pay callbacks, like both event handlers, end in refreshAfterAction.
 */
package com.mivaro.msop.module.msgorder;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivaro.msop.module.msgorder.adapter.StoreOrderAdapter;
import com.mivaro.msop.module.msgorder.api.OnItemEventClick;
import com.mivaro.msop.module.msgorder.controller.OrderListController;
import com.mivaro.msop.module.plug.trademanage.address.ui.OrderModifyAddressActivity;
import com.mivaro.msop.module.plug.trademanage.delayed.ui.OrderDelayedReceiptActivity;
import com.mivaro.msop.module.plug.trademanage.delivergoods.event.DeliverEvent;
import com.mivaro.msop.module.plug.trademanage.delivergoods.ui.CAnd4PSDeliverGoodsActivitiy;
import com.mivaro.msop.module.plug.trademanage.delivergoods.ui.HWGDeliverGoodsActivitiy;
import com.mivaro.msop.module.plug.trademanage.logistics.ui.OrderLogisticsInfoActivity;
import com.mivaro.msop.module.plug.trademanage.modifylogistic.ui.DeliveryDetailActivity;
import com.mivaro.msop.module.plug.trademanage.orderlist.result.OrderList;
import com.mivaro.msop.module.plug.trademanage.orderlist.result.OrderListJsonResult;
import com.mivaro.msop.module.plug.trademanage.remindpay.ui.RemindPayDetailActivity;
import com.mivaro.msop.module.plug.trademanage.shippingcost.ui.OrderModifyShippingCostActivity;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.DPIUtil;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.popupwindow.BottomPopupWindow;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StoreOrderListActivity extends BaseActivity {
    private PtrClassicFrameLayout ptrContainer;
    private RecyclerViewMore orderListView;
    private BottomPopupWindow cancelPopupWindow;

    private List<OrderList> orderList = new ArrayList<>();
    private StoreOrderAdapter orderAdapter;

    private ImageView backButton;
    private OpenplatFormLoadingView loadingView;

    /**
     * Fixed filters sent unchanged with every queryOrderList call; no code in this class reassigns
     * orderStatus or orderType.
     */
    private String orderStatus = "0";
    private String orderType = "3";
    /**
     * Replaced from the launch extras in initData; Bundle.getString returns null when the key is
     * absent, so this can become null.
     */
    private String buyerMemNo = "";
    /**
     * The next page to request: the list callback copies the page number from the response and
     * then adds one, so load-more asks for the page after the last one received.
     */
    private int pageNo = 1;
    /**
     * Used both as the request size and as the divisor when the list callback works out the page
     * count.
     */
    private int pageSize = 10;

    private String platformType;
    /**
     * Tells the list callback whether to append or replace rows, and tells showLoadError which
     * failure view to use.
     */
    private boolean isLoadingMore = false;

    /**
     * Handed to StoreOrderAdapter in initView; each method gets the order code of the row that
     * raised the action.
     */
    private OnItemEventClick itemEventListener = new OnItemEventClick() {
        @Override
        public void shipOnClick(String orderCode) {
            Bundle bundle = new Bundle();
            // This screen and the remind-pay detail receive the code under order_code, the other
            // screens under orderCode, so a key changed here must match what the target screen
            // reads.
            bundle.putString("order_code", orderCode);
            // Square suppliers go first to the generic shipping screen; after that only platform
            // type "h" opens the HWG screen. Every other value, including a null platformType,
            // reaches the generic screen, because equalsIgnoreCase is called on the literal.
            if (YTLoginInfoUtils.isSquareSupplier(getSelfActivity())) {
                openActivity(CAnd4PSDeliverGoodsActivitiy.class, bundle);
            } else if ("h".equalsIgnoreCase(platformType)) {
                openActivity(HWGDeliverGoodsActivitiy.class, bundle);
            } else if ("c".equalsIgnoreCase(platformType)) {
                openActivity(CAnd4PSDeliverGoodsActivitiy.class, bundle);
            } else if ("LS".equalsIgnoreCase(platformType)) {
                openActivity(CAnd4PSDeliverGoodsActivitiy.class, bundle);
            } else if ("LP".equalsIgnoreCase(platformType)) {
                openActivity(CAnd4PSDeliverGoodsActivitiy.class, bundle);
            } else if ("CL".equalsIgnoreCase(platformType)) {
                openActivity(CAnd4PSDeliverGoodsActivitiy.class, bundle);
            } else {
                openActivity(CAnd4PSDeliverGoodsActivitiy.class, bundle);
            }
        }

        @Override
        public void modifyFreightOnClick(String orderCode) {
            Bundle bundle = new Bundle();
            bundle.putString("orderCode", orderCode);
            openActivity(OrderModifyShippingCostActivity.class, bundle);
        }

        @Override
        public void delayReceiptOnClick(String orderCode) {
            Bundle bundle = new Bundle();
            bundle.putString("orderCode", orderCode);
            openActivity(OrderDelayedReceiptActivity.class, bundle);
        }

        @Override
        public void cancelOrderOnClick(String orderCode) {
            // A new popup is built on each tap and kept in the field so the item listener can
            // dismiss it after the request is sent.
            cancelPopupWindow = new BottomPopupWindow(getSelfActivity(), new BottomPopupWindow.MyOnItemClickListener() {
                @Override
                public void myOnItemClick(View view, int position, Object item) {
                    // reason codes are 1-based with a leading zero
                    String responsibility = "0" + String.valueOf(position + 1);
                    // cancelOrderCallBack stops this progress dialog on both success and failure.
                    setProgressDialog();
                    // For the third listed reason, at position 2, the code sent is "03"; a tenth
                    // entry would give "010".
                    OrderListController.getInstance().cancelOrder(orderCode, responsibility, cancelOrderCallBack);
                    cancelPopupWindow.dismiss();
                }
            });
            // The order of the cancel_order_respon array sets which reason code each row sends.
            cancelPopupWindow.setData(Arrays.asList(getResources().getStringArray(R.array.cancel_order_respon)));
            // Shown at the bottom of the window, anchored to the list view.
            cancelPopupWindow.showAtLocation(orderListView, Gravity.BOTTOM, 0, 0);
        }

        @Override
        public void modifyAddressOnClick(String serviceFlag, String orderCode) {
            Bundle bundle = new Bundle();
            bundle.putString("orderCode", orderCode);
            bundle.putString("serviceFlag", serviceFlag);
            openActivity(OrderModifyAddressActivity.class, bundle);
        }

        @Override
        public void urgesPaymentOnClick(String orderCode) {
            // urgesPaymentCallBack stops this dialog in both of its branches.
            setProgressDialog();
            OrderListController.getInstance().remindPay(getSelfActivity(), orderCode, urgesPaymentCallBack);
        }

        @Override
        public void logisticsOnClick(String orderCode) {
            Bundle bundle = new Bundle();
            bundle.putString("orderCode", orderCode);
            openActivity(OrderLogisticsInfoActivity.class, bundle);
        }

        @Override
        public void deliveryDetailClick(String orderCode) {
            Bundle bundle = new Bundle();
            bundle.putString("orderCode", orderCode);
            openActivity(DeliveryDetailActivity.class, bundle);
        }

        @Override
        public void urgesPaymentDetailOnClick(String orderCode) {
            Bundle bundle = new Bundle();
            bundle.putString("order_code", orderCode);
            openActivity(RemindPayDetailActivity.class, bundle);
        }
    };
    // cancel order
    private AjaxCallBack cancelOrderCallBack = new AjaxCallBack<String>() {

        @Override
        public void onFailure(VolleyNetError netError) {
            // Unlike the other two callbacks, a cancel failure only hides the dialog, with no
            // toast and no logout check.
            super.onFailure(netError);
            stopProgressDialog();
        }

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            stopProgressDialog();
            JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();

            String buttonErrorCode = "";
            String buttonErrorMsg = "";

            // The test searches the whole serialized object text for the key name, not only its
            // top-level keys.
            boolean flag = jsonObject.toString().contains("buttonErrorCode");
            if (flag) {
                buttonErrorCode = jsonObject.get("buttonErrorCode").getAsString();
                buttonErrorMsg = jsonObject.get("buttonErrorMsg").getAsString();
            }

            // The button message is shown only when the code equals the button_error_code
            // resource; any other code falls through to the generic handling.
            if (!EmptyUtil.isEmpty(buttonErrorCode) && buttonErrorCode.equals(getResources().getString(R.string.button_error_code))) {
                showGravityToast(buttonErrorMsg);
            } else {
                String errorMsg = jsonObject.has("errorMsg") ? jsonObject.get("errorMsg").getAsString() : "";
                String returnFlag = jsonObject.has("returnFlag") ? jsonObject.get("returnFlag").getAsString() : "";

                if (!EmptyUtil.isEmpty(errorMsg)) {
                    showGravityToast(errorMsg);
                }

                // The list is refreshed only when returnFlag is present and is not "N": "Y"
                // refreshes, while a missing flag or "N" leaves the list as it is.
                if (!EmptyUtil.isEmpty(returnFlag) && !"N".equals(returnFlag)) {
                    refreshAfterAction();
                }
            }
        }
    };
    private AjaxCallBack urgesPaymentCallBack = new AjaxCallBack<String>() {

        @Override
        public void onFailure(VolleyNetError netError) {
            super.onFailure(netError);
            stopProgressDialog();
            // Error type 3 logs the user out and returns before the network toast.
            if (netError.errorType == 3) {
                logoutLegacy();
                return;
            }
            showGravityToast(R.string.network_warn);
        }

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            stopProgressDialog();
            JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();

            String buttonErrorCode = "";
            String buttonErrorMsg = "";

            boolean flag = jsonObject.toString().contains("buttonErrorCode");
            if (flag) {
                buttonErrorCode = jsonObject.get("buttonErrorCode").getAsString();
                buttonErrorMsg = jsonObject.get("buttonErrorMsg").getAsString();
            }

            if (!EmptyUtil.isEmpty(buttonErrorCode) && buttonErrorCode.equals(getResources().getString(R.string.button_error_code))) {
                showGravityToast(buttonErrorMsg);
            } else {
                // Unlike cancel, the message is shown even when it is empty, and the list
                // refreshes whatever the result says.
                String errorMsg = jsonObject.has("resultMsg") ? jsonObject.get("resultMsg").getAsString() : "";
                showGravityToast(errorMsg);
                refreshAfterAction();
            }
        }
    };
    private AjaxCallBack orderListCallBack = new AjaxCallBack<OrderListJsonResult>() {

        @Override
        public void onFailure(VolleyNetError netError) {
            super.onFailure(netError);
            // All three indicators are reset whichever path started the request, because the
            // callback can't tell which one did.
            loadingView.hide();
            ptrContainer.refreshComplete();
            orderListView.resetLoadMore();
            if (netError.errorType == 3) {
                logoutLegacy();
                return;
            }
            showLoadError(isLoadingMore);
        }

        @Override
        public void onSuccess(OrderListJsonResult result) {
            super.onSuccess(result);
            loadingView.hide();
            ptrContainer.refreshComplete();
            orderListView.resetLoadMore();
            // A null result shows the inline load-more failure when appending, or the full-page
            // failure when refreshing.
            if (result == null) {
                showLoadError(isLoadingMore);
                return;
            }
            // The server's page number is the one trusted; it is incremented below only after it
            // has been compared with the page count.
            pageNo = result.getPageNo();

            int totalRecords = result.getTotalRecords();
            // An empty result shows the no-more state and returns before the rows or load-more
            // flag are touched.
            if (totalRecords == 0) {
                loadingView.showNoMore();
                return;
            }

            // Ceiling division: 25 records at 10 per page give 2 + 1 = 3 pages, and 20 records
            // give exactly 2.
            int totalPage = (totalRecords % pageSize > 0 ? (totalRecords / pageSize + 1) : (totalRecords / pageSize));
            List<OrderList> orderListtemp = result.getList();

            if (orderListtemp != null) {
                // Rows are cleared only on a refresh, so a load-more appends; a null page leaves
                // the existing rows untouched.
                if (!isLoadingMore && orderList != null && !orderList.isEmpty()) {
                    orderList.clear();
                }
                orderList.addAll(orderListtemp);
            }
            // With pageNo 3 of 3 pages, load-more is switched off; with pageNo 2 of 3 it stays on.
            if (totalPage <= pageNo) {
                orderListView.setHasLoadMore(false);
            } else {
                orderListView.setHasLoadMore(true);
            }
            pageNo++;
            // The adapter holds this same list instance, so changing it in place and notifying is
            // enough to redraw.
            orderAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_store_order_list;
    }

    @Override
    protected void initData() {
        // Launch extras are optional; with none, buyerMemNo keeps its empty-string default.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            buyerMemNo = bundle.getString("buyerMemNo");
        }

        pageNo = 1;
        loadOrders();
    }

    @Override
    protected void initView() {
        // Read before the adapter is built, because the adapter receives this value as well.
        platformType = YTLoginInfoUtils.getPlatformType(this);
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });

        loadingView = findViewById(R.id.loading);
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {

            @Override
            public void onNoMoreLister() {
                // Retrying from the no-more view restarts from page 1 as a replacing load.
                loadingView.showLoading();
                isLoadingMore = false;
                pageNo = 1;
                loadOrders();
            }

            @Override
            public void onErrorLister() {
                // Retrying after a full-page failure restarts the same way.
                loadingView.showLoading();
                isLoadingMore = false;
                pageNo = 1;
                loadOrders();
            }
        });

        ptrContainer = findViewById(R.id.ptr_container);
        // The refresh header is used as the visible header and also registered to receive
        // pull-state UI updates.
        ptrContainer.setHeaderView(RefreshHead.getInstance().bindHeader(this, ptrContainer));
        ptrContainer.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, ptrContainer));
        ptrContainer.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The library's default check allows a pull only when the list is scrolled to its
                // top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting both fields makes the response replace the rows rather than append.
                isLoadingMore = false;
                pageNo = 1;
                loadOrders();
            }
        });

        orderListView = findViewById(R.id.rv_order_list);
        // Load-more starts enabled; the list callback turns it off once the last page has arrived.
        orderListView.setCanLoadMore(true);
        orderListView.setLayoutManager(new LinearLayoutManager(getSelfActivity(), RecyclerView.VERTICAL, false));
        orderListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the first row gets a 12 dp top gap; later rows keep zero offsets.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = DPIUtil.dpToPx(getSelfActivity(), 12.0F);
                }
            }
        });
        orderAdapter = new StoreOrderAdapter(orderList, platformType, itemEventListener);
        orderListView.setAdapter(orderAdapter);
        orderListView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // pageNo is left alone here, since the last successful response already moved it
                // to the next page.
                isLoadingMore = true;
                loadOrders();
            }
        });
    }

    /**
     * Scrolls to the top, then posts autoRefresh so it runs on a later pass of the UI thread;
     * autoRefresh ends in onRefreshBegin, which resets paging and reloads page 1.
     */
    private void refreshAfterAction() {
        orderListView.scrollToPosition(0);
        ptrContainer.post(new Runnable() {
            @Override
            public void run() {
                ptrContainer.autoRefresh(true);
            }
        });
    }

    private void loadOrders() {
        // Every request reads the current field values, so pageNo and isLoadingMore must be set
        // before this call.
        OrderListController.getInstance().queryOrderList(getSelfActivity(), orderStatus, orderType, buyerMemNo, pageNo, pageSize, orderListCallBack);
    }

    private void showLoadError(boolean isLoadingMore) {
        // The parameter shadows the field; callers pass the field's current value.
        if (isLoadingMore) {
            orderListView.showLoadFailed();
        } else {
            loadingView.showFail();
        }
    }

    /**
     * 发货后刷新列表
     */
    public void onSuningEvent(DeliverEvent event) {
        // Any non-null shipping event refreshes the list; none of its fields are read.
        if (event != null) {
            refreshAfterAction();
        }
    }

    /**
     * 收到事件后刷新列表
     */
    public void onSuningEvent(SuningOpenplatFormEvent event) {
        // Any non-null platform event triggers the same refresh, whatever its content.
        if (event != null) {
            refreshAfterAction();
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        // Returns this activity; the listeners and the controller calls above use it as their
        // context.
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        // Returns null as this screen's statistics processor name.
        return null;
    }
}
