/*
 * Provides the same order list and search as the activity screen, hosted in a dialog over a given
 * activity. The constructor wires the views and loads the unfiltered list for the chat id. Replies
 * from the network helpers come back to methods that hide the loading indicator, then fill the
 * list, show logistics or open the remark dialog. Sending an order hands its card JSON to the
 * ICallBack and dismisses the dialog instead of setting an activity result. The keyboard is hidden
 * whenever the dialog is dismissed.
 */
package com.mivaro.yuntai.chat.tools.custorder;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.base.YTCommonBaseDialog;
import com.mivaro.yuntai.chat.common.utils.YXCollectionUtils;
import com.mivaro.yuntai.chat.common.view.adapter.YXRecyclerView;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.model.LogisticsProgressEntity;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.network.http.bean.CustomerOrderData;
import com.mivaro.yuntai.chat.network.http.bean.OrderInfoDetailData;
import com.mivaro.yuntai.chat.network.http.request.QueryLogisticsFromSuc;
import com.mivaro.yuntai.chat.utils.YXKeyboardUtils;
import com.mivaro.yuntai.chat.utils.business.YXOrderListUtils;

/**
 * 客户订单查询Dialog
 * <p>
 * Customer order query dialog
 */

public class CustomerOrderDialog extends YTCommonBaseDialog implements View.OnClickListener {
    /**
     * Fixed at construction. When it is null or empty, no request of any kind is made.
     */
    private final String chatId;

    /**
     * Shows the clear button only while the field has text. deleteButton is assigned in initViews
     * right after this watcher is registered, so no text may be set in between.
     */
    private final TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            boolean isEmpty = TextUtils.isEmpty(s);
            deleteButton.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    };
    private EditText keywordInput;
    private ImageView deleteButton;

    private YXRecyclerView recyclerView;
    private CustomerOrderAdapter adapter;
    private View emptyView;

    private TextView emptyDesc;
    private View emptyImage;

    private DeliveryRemarkDialog remarkDialog;
    /**
     * Receives the order card JSON. When it is null, tapping send does nothing and the dialog
     * stays open.
     */
    private ICallBack callBack;

    public interface ICallBack {
        void sendOrderCard(String orderCardBodyData);
    }

    /**
     * initViews reads contentView and activity from the base dialog, and searchOrders returns at
     * once while chatId is empty. That is why both run after super and after the field
     * assignments.
     */
    public CustomerOrderDialog(Activity activity, String chatId, ICallBack callBack) {
        super(activity);
        this.chatId = chatId;
        this.callBack = callBack;
        initViews();
        searchOrders(null);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.yt_custorder_dialog;
    }



    /**
     * A null response, a null body and an empty list all count as empty. The keyword captured at
     * request time picks between the search-empty and the order-empty image and text.
     */
    private void onOrderListLoaded(String keyword, CustomerOrderData data) {
        hideLoading();

        if (data == null || data.getBody() == null || YXCollectionUtils.isEmpty(data.getBody().getOrderLists())) {
            showEmptyView(!TextUtils.isEmpty(keyword));
            adapter.setData(null);
        } else {
            adapter.setData(data.getBody().getOrderLists());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * A null reply shows a toast instead. The logistics dialog is built on the host activity, not
     * on this dialog.
     */
    private void showLogistics(LogisticsProgressEntity queryLogisticsData) {
        hideLoading();
        if (queryLogisticsData == null) {
            showToast("暂无物流信息");
            return;
        }
        new LogisticsProgressDialog(activity, queryLogisticsData).show();
    }

    /**
     * Remarks come only from the first item of the order detail. With no usable detail both stay
     * null and the remark dialog still opens. An isSnUser value other than "0" or "1" leaves the
     * delivery remark null, while buyerWords always takes the first item's urgency.
     */
    private void showDeliveryRemarkDialog(CustomerOrderData.OrderEntity order, OrderInfoDetailData orderInfo) {
        hideLoading();

        String deliveryRemark = null;
        String buyerWords = null;
        if (null != orderInfo && !YXCollectionUtils.isEmpty(orderInfo.getOrderItemLists()) && orderInfo.getOrderItemLists().get(0) != null) {
            YunTaiUserInfo userInfo = YunTaiChatConfig.getInstance(activity).getUserInfo();
            if (userInfo != null) {
                if ("0".equals(userInfo.isSnUser)) {
                    //送货备注:顾客留言，举例：“如果没人在家，则放门口~”
                    deliveryRemark = orderInfo.getOrderItemLists().get(0).getDeliverMemo();
                } else if ("1".equals(userInfo.isSnUser)) {
                    //卖家备注，举例：“尽快送达”
                    deliveryRemark = orderInfo.getOrderItemLists().get(0).getSellerMemo();
                }
            }
            buyerWords = orderInfo.getOrderItemLists().get(0).getUrgency();
        }
        // Built once on the host activity and rebound for each order.
        if (remarkDialog == null) {
            remarkDialog = new DeliveryRemarkDialog(activity);
        }
        remarkDialog.bindOrder(chatId, order, deliveryRemark, buyerWords);
        remarkDialog.show();
    }

    /**
     * The lambda captures this request's keyword, so the reply is judged by it rather than by the
     * field's later text.
     */
    private void searchOrders(String keyword) {
        if (TextUtils.isEmpty(chatId)) {
            return;
        }
        showLoading();
        CustomerOrderHttp.OnCustomerOrderListener listener = (data) -> onOrderListLoaded(keyword, data);
        CustomerOrderHttp queryOrderHttp = new CustomerOrderHttp(listener);
        queryOrderHttp.queryOrders(activity, chatId, keyword);
    }

    /**
     * If the chat id, the order type or the OMS item id is missing, no request is sent and the
     * same toast as for an empty reply appears.
     */
    private void queryLogistics(CustomerOrderData.OrderEntity order, CustomerOrderData.OrderLineEntity orderLine) {
        if (TextUtils.isEmpty(chatId) || order == null || TextUtils.isEmpty(order.getOrderType()) ||
                orderLine == null || TextUtils.isEmpty(orderLine.getOmsOrderItemId())) {
            showToast("暂无物流信息");
            return;
        }
        showLoading();
        QueryLogisticsFromSuc queryLogisticsHttp = new QueryLogisticsFromSuc((data) -> showLogistics(data));
        queryLogisticsHttp.queryLogistics(orderLine.getOmsOrderItemId(),
                order.getOrderType(), chatId);
    }

    /**
     * Does nothing without a chat id or order. The reply, which may be null, goes to
     * showDeliveryRemarkDialog with the order that was tapped.
     */
    private void fetchOrderDetail(CustomerOrderData.OrderEntity order) {
        if (TextUtils.isEmpty(chatId) || order == null) {
            return;
        }
        showLoading();
        OrderInfoDetailHttp orderInfoDetailHttp = new OrderInfoDetailHttp((orderInfo) -> showDeliveryRemarkDialog(order, orderInfo));
        orderInfoDetailHttp.requestOrderInfoDetail(chatId, order);
    }

    private void doSearch() {
        String keyword = keywordInput.getText().toString();
        searchOrders(keyword);

        YXKeyboardUtils.hideKeyboard(activity, keywordInput);
    }

    /**
     * send order card
     */
    private void sendOrderCard2(CustomerOrderData.OrderEntity order) {
        // The dialog closes only after a non-empty card JSON has been delivered. An empty JSON or
        // a missing callback leaves it open.
        if (callBack == null) {
            return;
        }
        String orderCardBodyData = YXOrderListUtils.buildOrderJson(order);
        if (!TextUtils.isEmpty(orderCardBodyData)) {
            callBack.sendOrderCard(orderCardBodyData);
            dismissDialog();
        }
    }

    /**
     * Attaches the shared empty view to the list and picks the image and text for search-empty or
     * no orders. It is detached again before each new search.
     */
    private void showEmptyView(boolean hasKeyword) {
        recyclerView.setEmptyView(emptyView);

        emptyImage.setBackgroundResource(hasKeyword ? R.drawable.yt_search_chat_ic_search_empty : R.drawable.yt_ic_order_empty);
        emptyDesc.setText(hasKeyword ? R.string.yt_customer_order_search_empty : R.string.yt_customer_order_empty);
    }

    private void initViews() {
        setTitle(activity.getString(R.string.yt_customer_order));

        keywordInput = (EditText) contentView.findViewById(R.id.et_keyword);
        keywordInput.addTextChangedListener(textWatcher);
        keywordInput.setOnEditorActionListener((v, actionId, event) -> handleSearchAction(v, actionId, event));
        deleteButton = (ImageView) contentView.findViewById(R.id.iv_delete);
        deleteButton.setOnClickListener(this);

        recyclerView = (YXRecyclerView) contentView.findViewById(R.id.rv_customer_order);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Inflated once without attaching. showEmptyView gives it to the list only for empty
        // results.
        emptyView = LayoutInflater.from(activity).inflate(R.layout.yt_item_search_empty, recyclerView, false);
        emptyImage = emptyView.findViewById(R.id.view_image);
        emptyDesc = (TextView) emptyView.findViewById(R.id.tv_empty_desc);
        adapter = new CustomerOrderAdapter(new CustomerOrderAdapter.OnOperateListener() {

            @Override
            public void onViewLogistics(CustomerOrderData.OrderEntity order, CustomerOrderData.OrderLineEntity orderLine) {
                queryLogistics(order, orderLine);
            }

            @Override
            public void onDeliveryRemark(CustomerOrderData.OrderEntity order) {
                fetchOrderDetail(order);
            }

            @Override
            public void onSendOrder(CustomerOrderData.OrderEntity order) {
                sendOrderCard2(order);
            }

        });
        recyclerView.setAdapter(adapter);

    }

    /**
     * Only the keyboard's search action triggers a search. The list and empty view are cleared
     * first so old results do not show while loading. An empty field searches with "", which is
     * treated like no keyword.
     */
    private boolean handleSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            recyclerView.setEmptyView(null);
            adapter.setData(null);
            adapter.notifyDataSetChanged();
            doSearch();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clearing the text also hides this button through the watcher. The list is then reset and
        // reloaded without a keyword.
        if (R.id.iv_delete == id) {
            YXKeyboardUtils.showKeyboard(activity, keywordInput);
            keywordInput.setText("");

            recyclerView.setEmptyView(null);
            adapter.setData(null);
            adapter.notifyDataSetChanged();

            searchOrders(null);
        }
    }


    /**
     * Hides the keyboard that search or the clear button may have left open, after the base
     * dismissal handling runs.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        YXKeyboardUtils.hideKeyboard(activity, keywordInput);
    }

}
