/*
 * Lists and searches the orders tied to the chat id passed in the launching intent, and lets the
 * user act on each order. onCreate reads the id, wires the search field and the list, then loads
 * the unfiltered list. Each network helper calls back into a method here. That method first hides
 * the inner loading view, then fills the list, shows a logistics dialog or opens the remark
 * dialog. Choosing send ends the screen with the order card JSON as its result.
 */
package com.mivaro.yuntai.chat.tools.custorder;

import android.content.Intent;
import android.os.Bundle;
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
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.common.utils.ToastUtils;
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
 * 客户订单查询Activity
 * <p>
 * Customer order query activity
 */

public class CustomerOrderActivity extends YunTaiChatBaseActivity implements View.OnClickListener {

    /**
     * Read once from the "chatId" intent extra. It stays null when there is no intent or no extra,
     * and then every search and detail request is skipped.
     */
    private String chatId;

    /**
     * Shows the clear button only while the field has text. It dereferences deleteButton, which
     * initViews assigns just after registering this watcher, so no text may be set on the field
     * between those two steps.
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

    /**
     * Created on first use and then reused, so later remark taps rebind one dialog instead of
     * stacking new ones.
     */
    private DeliveryRemarkDialog remarkDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.yt_activity_customer_order, true);
        // Must run before searchOrders below, which returns at once while chatId is empty.
        loadChatId();
        initViews();
        // A null keyword loads the full order list. If that comes back empty, the screen shows the
        // no-orders state rather than the no-match one.
        searchOrders(null);
    }

    private void loadChatId() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        chatId = intent.getStringExtra("chatId");
    }

    private void initViews() {
        setTitleRes(R.string.yt_customer_order);
        setHeaderVisible(false);

        keywordInput = (EditText) findViewById(R.id.et_keyword);
        keywordInput.addTextChangedListener(textWatcher);
        keywordInput.setOnEditorActionListener((v, actionId, event) -> handleSearchAction(v, actionId, event));
        deleteButton = (ImageView) findViewById(R.id.iv_delete);
        deleteButton.setOnClickListener(this);

        recyclerView = (YXRecyclerView) findViewById(R.id.rv_customer_order);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Inflated once with the list as layout parent but not attached. showEmptyView hands it to
        // the list only when a result is empty.
        emptyView = LayoutInflater.from(this).inflate(R.layout.yt_item_search_empty, recyclerView, false);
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
                sendOrderCard(order);
            }

        });
        recyclerView.setAdapter(adapter);

    }

    /**
     * Searches only on the keyboard's search action. The list and empty view are cleared first so
     * old results or an old empty state are not shown while the new request loads. Returning true
     * consumes the action.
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

    /**
     * A null response, a null body or an empty order list all count as empty. Example: keyword
     * "abc" with no match shows the search-empty image and text, while the initial null-keyword
     * load with no orders shows the order-empty ones.
     */
    private void onOrderListLoaded(String keyword, CustomerOrderData data) {
        hideInnerLoadView();

        if (data == null || data.getBody() == null || YXCollectionUtils.isEmpty(data.getBody().getOrderLists())) {
            showEmptyView(!TextUtils.isEmpty(keyword));
            adapter.setData(null);
        } else {
            adapter.setData(data.getBody().getOrderLists());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * A null reply ends in the same "no logistics information" toast as the guard in
     * queryLogistics, not in a dialog.
     */
    private void showLogistics(LogisticsProgressEntity queryLogisticsData) {
        hideInnerLoadView();

        if (queryLogisticsData == null) {
            ToastUtils.showToast(this, "暂无物流信息");
            return;
        }
        new LogisticsProgressDialog(this, queryLogisticsData).show();
    }

    /**
     * Takes remarks only from the first item of the order detail. With no detail, no items or a
     * null first item, both remarks stay null and the dialog still opens. An isSnUser value other
     * than "0" or "1" leaves the delivery remark null.
     */
    private void showDeliveryRemarkDialog(CustomerOrderData.OrderEntity order, OrderInfoDetailData orderInfo) {
        hideInnerLoadView();

        String deliveryRemark = null;
        String buyerWords = null;
        if (null != orderInfo && !YXCollectionUtils.isEmpty(orderInfo.getOrderItemLists()) && orderInfo.getOrderItemLists().get(0) != null) {
            YunTaiUserInfo userInfo = YunTaiChatConfig.getInstance(this).getUserInfo();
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
        if (remarkDialog == null) {
            remarkDialog = new DeliveryRemarkDialog(this);
        }
        remarkDialog.bindOrder(chatId, order, deliveryRemark, buyerWords);
        remarkDialog.show();
    }

    /**
     * The lambda captures this request's keyword, so the reply is judged by it and not by the
     * field's later text.
     */
    private void searchOrders(String keyword) {
        if (TextUtils.isEmpty(chatId)) {
            return;
        }
        displayInnerLoadView();
        CustomerOrderHttp.OnCustomerOrderListener listener = (data) -> onOrderListLoaded(keyword, data);
        CustomerOrderHttp queryOrderHttp = new CustomerOrderHttp(listener);
        queryOrderHttp.queryOrders(this, chatId, keyword);
    }

    /**
     * Needs the chat id, the order type and the line's OMS item id. If any is missing, no request
     * is sent and no loading view appears.
     */
    private void queryLogistics(CustomerOrderData.OrderEntity order, CustomerOrderData.OrderLineEntity orderLine) {
        if (TextUtils.isEmpty(chatId) || order == null || TextUtils.isEmpty(order.getOrderType()) ||
                orderLine == null || TextUtils.isEmpty(orderLine.getOmsOrderItemId())) {
            ToastUtils.showToast(this, "暂无物流信息");
            return;
        }
        displayInnerLoadView();
        QueryLogisticsFromSuc queryLogisticsHttp = new QueryLogisticsFromSuc((data) -> showLogistics(data));
        queryLogisticsHttp.queryLogistics(orderLine.getOmsOrderItemId(),
                order.getOrderType(), chatId);
    }

    /**
     * Silently ignores a missing chat id or order. Otherwise the reply, which may be null, goes to
     * showDeliveryRemarkDialog along with the order that was tapped.
     */
    private void fetchOrderDetail(CustomerOrderData.OrderEntity order) {
        if (TextUtils.isEmpty(chatId) || order == null) {
            return;
        }
        displayInnerLoadView();
        OrderInfoDetailHttp orderInfoDetailHttp = new OrderInfoDetailHttp((orderInfo) -> showDeliveryRemarkDialog(order, orderInfo));
        orderInfoDetailHttp.requestOrderInfoDetail(chatId, order);
    }

    /**
     * An empty field searches with "" rather than null; onOrderListLoaded treats both as no
     * keyword.
     */
    private void doSearch() {
        String keyword = keywordInput.getText().toString();
        searchOrders(keyword);

        YXKeyboardUtils.hideKeyboard(this, keywordInput);
    }

    /**
     * Returns the card JSON under "extra_key_order_card" with RESULT_OK and closes. If the JSON is
     * empty, nothing happens and the screen stays open.
     */
    private void sendOrderCard(CustomerOrderData.OrderEntity order) {
        String orderCardBodyData = YXOrderListUtils.buildOrderJson(order);
        if (TextUtils.isEmpty(orderCardBodyData)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("extra_key_order_card", orderCardBodyData);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void showEmptyView(boolean hasKeyword) {
        recyclerView.setEmptyView(emptyView);

        emptyImage.setBackgroundResource(hasKeyword ? R.drawable.yt_search_chat_ic_search_empty : R.drawable.yt_ic_order_empty);
        emptyDesc.setText(hasKeyword ? R.string.yt_customer_order_search_empty : R.string.yt_customer_order_empty);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clearing the text also hides this button through the watcher. The list is then reset and
        // reloaded without a keyword.
        if (R.id.iv_delete == id) {
            YXKeyboardUtils.showKeyboard(this, keywordInput);
            keywordInput.setText("");

            recyclerView.setEmptyView(null);
            adapter.setData(null);
            adapter.notifyDataSetChanged();

            searchOrders(null);
        }
    }

}
