/*
 * Shows one order's full details and lets the merchant act on it. initData reads "orderCode" from
 * the launching intent and loadPaymentDetails queries the order through O2OOrderController. A
 * non-null result goes to bindPaymentDetails, which fills every section and stores the result in
 * paymentDetails and its item list in orderItems. The click handlers read those two fields to open
 * the remark editor, the contract editor, the item selector or the dialer, or to submit an offline
 * payment whose callback reloads the page. loadPaymentDetails uses baseLayout, so initView must
 * have assigned the views before the first load runs.
 */
package com.mivaro.o2o.module.order.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.o2o.R;
import com.mivaro.o2o.module.order.O2OOrderTypeHelper;
import com.mivaro.o2o.base.BaseViewHolder;
import com.mivaro.o2o.base.O2OBaseActivity;
import com.mivaro.o2o.component.DisplayInfoBaseLayout;
import com.mivaro.o2o.module.order.O2OOrderController;
import com.mivaro.o2o.module.order.base.BaseViewHolderItemBean;
import com.mivaro.o2o.module.order.base.OrderEventBusAction;
import com.mivaro.o2o.module.order.bean.OrderDetailsItemBean;
import com.mivaro.o2o.module.order.bean.OrderItemsBean;
import com.mivaro.o2o.module.order.bean.OrderLumpSumPaymentDetailsResult;
import com.mivaro.o2o.module.order.bean.OrderRemarkEntity;
import com.mivaro.o2o.utils.O2OUtility;
import com.mivaro.openplatform.component.FloatLoadingLayout;
import com.mivaro.openplatform.component.dialog.EasyDialog;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;
import com.mivaro.openplatform.framework.widget.YTImagePicker;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serves as the shared click listener for the offline-pay, modify-price, price-record and phone
 * views; every other view gets its own anonymous listener in initListener.
 */
public class O2OOrderLumpSumDetailsActivity extends O2OBaseActivity implements View.OnClickListener {

    /**
     * Overlay shown only while an offline-pay submission is in flight; payCallback hides it on
     * both success and error.
     */
    private FloatLoadingLayout loadingLayout;
    /**
     * Drives the loading, failure and empty states of the detail query; its retry listener re-runs
     * loadPaymentDetails.
     */
    private DisplayInfoBaseLayout baseLayout;
    // 订单头部
    private TextView paymentStatusView;
    private TextView deliveryModeView;
    private TextView orderNoView;
    private TextView orderTimeView;
    private TextView merchantPayStatusView;
    // 订单信息
    private TextView buyerView;
    private TextView buyerPhoneView;
    private TextView addressView;
    private ImageView remarkIconView;
    private TextView remarkView;
    // 商品列表
    private RecyclerView goodsRecyclerView;
    // 订单结算
    private TextView goodsSumView;
    private TextView freightView;
    private TextView payedMoneyView;
    private TextView moneyTotalView;
    private ImageView questionIconView;
    // 底部编辑按钮
    private Button editButton;
    private TextView contractDateView;
    private TextView contractNoView;
    private YTImagePicker contractPicker;
    private YTImagePicker invoicePicker;

    private LinearLayout opButtonContainer;
    private TextView underLineView;
    private TextView modView;
    private TextView modifyPriceRecordView;

    /**
     * Last non-null query result; it stays null until the first successful load, and click
     * handlers read it afterwards.
     */
    private OrderLumpSumPaymentDetailsResult paymentDetails;
    /**
     * Same list object as paymentDetails.getOrderItems(), shared with the goods adapter; may be
     * null when the order has no items.
     */
    private List<OrderDetailsItemBean> orderItems;

    /**
     * Sole key for every detail query, including reloads after payment, retries and events.
     */
    private String orderCode;

    @Override
    public String getStatisticsPageId() {
        // Same string the click events below pass as their first argument, so page views and
        // clicks are grouped under one id.
        return getString(R.string.o2o_click_code_msop026003);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.o2o_page_name_order_detail_lump_sum);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_order_lump_sum_payment_details;
    }

    @Override
    protected void initData() {
        try {
            // getStringExtra returns null for a missing extra rather than throwing, so orderCode
            // can stay null and the query below still runs with it.
            orderCode = getIntent().getStringExtra("orderCode");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Issues the first query; baseLayout must already be set, otherwise showLoadingState would
        // hit a null field.
        loadPaymentDetails();
    }

    @Override
    protected void initView() {
        HeaderBuilder header = new HeaderBuilder(this);
        header.setTitleRes(R.string.o2o_order_lump_sum_details_title);
        header.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header's back arrow closes through defaultFinish rather than plain finish.
                defaultFinish();
            }
        });

        loadingLayout = (FloatLoadingLayout) findViewById(R.id.layout_loading);
        baseLayout = (DisplayInfoBaseLayout) findViewById(R.id.layout_lump_sum_base);
        paymentStatusView = (TextView) findViewById(R.id.tv_lump_sum_payment_status);
        deliveryModeView = (TextView) findViewById(R.id.tv_lump_sum_delivery_mode);
        orderNoView = (TextView) findViewById(R.id.tv_lump_sum_order_no);
        orderTimeView = (TextView) findViewById(R.id.tv_lump_sum_order_time);
        merchantPayStatusView = (TextView) findViewById(R.id.tv_lump_sum_order_merchant_pay_status);
        buyerView = (TextView) findViewById(R.id.tv_lump_sum_buyer);
        buyerPhoneView = (TextView) findViewById(R.id.tv_lump_sum_buyer_phone);
        addressView = (TextView) findViewById(R.id.tv_lump_sum_address);
        remarkIconView = (ImageView) findViewById(R.id.iv_lump_sum_remark);
        remarkView = (TextView) findViewById(R.id.tv_lump_sum_remark);
        goodsRecyclerView = (RecyclerView) findViewById(R.id.rv_lump_sum_goods);
        // Vertical, non-reversed list whose height follows its rows; disabling nested scrolling
        // lets the enclosing page scroll the goods list with everything else.
        LinearLayoutManager llm = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        llm.setSmoothScrollbarEnabled(true);
        llm.setAutoMeasureEnabled(true);
        goodsRecyclerView.setHasFixedSize(true);
        goodsRecyclerView.setNestedScrollingEnabled(false);
        goodsRecyclerView.setLayoutManager(llm);
        goodsSumView = (TextView) findViewById(R.id.tv_lump_sum_goods_sum);
        freightView = (TextView) findViewById(R.id.tv_lump_sum_freight);
        payedMoneyView = (TextView) findViewById(R.id.tv_lump_sum_payed_money);
        moneyTotalView = (TextView) findViewById(R.id.tv_lump_sum_money_total);
        questionIconView = (ImageView) findViewById(R.id.iv_lump_sum_question);
        editButton = (Button) findViewById(R.id.btn_lump_sum_edit);
        contractDateView = (TextView) findViewById(R.id.tv_lump_sum_detail_contract_date);
        contractNoView = (TextView) findViewById(R.id.tv_lump_sum_detail_contract_no);
        contractPicker = (YTImagePicker) findViewById(R.id.ip_lump_sum_detail_contract_info);
        invoicePicker = (YTImagePicker) findViewById(R.id.ip_lump_sum_detail_invoice_info);
        opButtonContainer = (LinearLayout) findViewById(R.id.layout_lump_sum_op_btn_container);

        // These three views are the operation buttons inside opButtonContainer; bindPaymentDetails
        // decides which of them are visible.
        underLineView = (TextView) findViewById(R.id.tv_order_under_line);
        modView = (TextView) findViewById(R.id.tv_order_mod);
        modifyPriceRecordView = (TextView) findViewById(R.id.tv_order_mpr);

        // Listeners are attached only after every lookup above, because they reference these
        // fields.
        initListener();
    }

    private void initListener() {
        ((ViewGroup) remarkIconView.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                OrderRemarkEntity entity = new OrderRemarkEntity();

                // Before the first load, the editor still opens, but with an empty remark entity.
                if (paymentDetails != null) {
                    entity.setOrderCode(paymentDetails.getOrderCode());
                    entity.setFlag(paymentDetails.getColorMarkFlags());
                    entity.setContent(paymentDetails.getMemoInformation());
                }

                // The key "remark" must match what O2OOrderEditRemarkActivity reads.
                bundle.putSerializable("remark", entity);
                openActivity(O2OOrderEditRemarkActivity.class, bundle);
                StatisticsUtil.sendClickEvent(getString(R.string.o2o_click_code_msop026003),
                        getString(R.string.o2o_click_code_msop026003a), getString(R.string.o2o_click_code_msop026003a003));
            }
        });

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Passes the current contract fields to the editor. Each comma-separated field is
                // split into a list and sent only when non-empty, so the editor sees an absent key
                // rather than an empty list. For example "a.jpg,b.jpg" becomes ["a.jpg", "b.jpg"].
                bundle.putString("orderCode", paymentDetails.getOrderCode());
                bundle.putString("contactTime", paymentDetails.getContractTime());
                bundle.putString("contractCode", paymentDetails.getContractNo());
                if (!TextUtils.isEmpty(paymentDetails.getContractPicUrl())) {
                    // The cast to Serializable is needed because the List type alone does not
                    // satisfy putSerializable; Arrays.asList's backing list is serializable.
                    bundle.putSerializable("contractPics", (Serializable) Arrays.asList(paymentDetails.getContractPicUrl().split(",")));
                }
                if (!TextUtils.isEmpty(paymentDetails.getContractPicObjectId())) {
                    bundle.putSerializable("contractObjectIds", (Serializable) Arrays.asList(paymentDetails.getContractPicObjectId().split(",")));
                }
                if (!TextUtils.isEmpty(paymentDetails.getInvoicePicUrl())) {
                    bundle.putSerializable("invoicePics", (Serializable) Arrays.asList(paymentDetails.getInvoicePicUrl().split(",")));
                }
                if (!TextUtils.isEmpty(paymentDetails.getInvoicePicObjectId())) {
                    bundle.putSerializable("invoiceObjectIds", (Serializable) Arrays.asList(paymentDetails.getInvoicePicObjectId().split(",")));
                }
                openActivity(O2OOrderEditContractActivity.class, bundle);
                StatisticsUtil.sendClickEvent(getString(R.string.o2o_click_code_msop026003),
                        getString(R.string.o2o_click_code_msop026003a), getString(R.string.o2o_click_code_msop026003a005));
            }
        });

        questionIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The question icon itself anchors the tip popup.
                showContractTip(view);
            }
        });

        underLineView.setOnClickListener(this);
        modifyPriceRecordView.setOnClickListener(this);
        modView.setOnClickListener(this);
        buyerPhoneView.setOnClickListener(this);

        // A failed load shows the fail state, and retrying from it re-issues the same query with
        // the same orderCode.
        baseLayout.setRetryLoadListener(new DisplayInfoBaseLayout.SimpleOpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadPaymentDetails();
            }
        });
    }

    /**
     * Type 1 comes from the modify-price button and type 2 from the price-record button. Type 1
     * keeps items whose isShowModifyPrice is "1", and type 2 those whose isShowModifyPriceRecord
     * is "1". With no items at all nothing
     * opens, but a filtered list that ends up empty is still passed on.
     */
    private void openItemSelect(int type) {
        if (orderItems == null || orderItems.isEmpty()) {
            return;
        }

        Bundle bundle = new Bundle();
        // The receiver gets the mode as "type", so it can tell a price change from a record view.
        bundle.putInt("type", type);
        ArrayList<OrderDetailsItemBean> selectedData = new ArrayList <>();

        for (OrderDetailsItemBean item : orderItems) {
            switch (type) {
                case 1:
                    if ("1".equals(item.getIsShowModifyPrice())) {
                        selectedData.add(item);
                    }
                    break;
                case 2:
                    if ("1".equals(item.getIsShowModifyPriceRecord())) {
                        selectedData.add(item);
                    }
                    break;
            }
        }

        // Any type other than 1 or 2 matches no case, so an empty list is sent. The member number
        // is taken from paymentDetails, which is non-null whenever orderItems is non-empty,
        // because both are set together.
        bundle.putParcelableArrayList("data", selectedData);
        bundle.putString("memberNo", paymentDetails.getMemberNo());
        openActivity(O2OOrderSelectItemActivity.class, bundle);
    }

    private void loadPaymentDetails() {
        // Each call resets the page to its loading state, covering reloads after payment and
        // external events as well as the first load.
        baseLayout.showLoadingState();

        // Passes orderCode together with the literal "0", and expects a lump-sum result type.
        O2OOrderController.queryOrderDetail(orderCode, "0", new AjaxCallBackWrapper <OrderLumpSumPaymentDetailsResult>(this) {

            @Override
            public void handleErrorType(int errorType) {
                // Network or server errors show the fail state, which is what makes the retry
                // listener reachable.
                baseLayout.showFailState();
            }

            @Override
            public void handleResult(OrderLumpSumPaymentDetailsResult result) {
                // A null result is shown as the no-more (empty) state and leaves paymentDetails at
                // its previous value.
                if (result != null) {
                    baseLayout.hideLoading();
                    bindPaymentDetails(result);
                } else {
                    baseLayout.showNoMoreState();
                }
            }
        });
    }

    private void bindPaymentDetails(OrderLumpSumPaymentDetailsResult result) {
        // Stored first, so click handlers always see the order whose data is currently on screen.
        paymentDetails = result;
        paymentStatusView.setText(getString(O2OOrderTypeHelper.OrderStatus.getStatusTextResId(result.getOrderStatus())));

        // Only codes "01" and "02" set text; any other code leaves whatever the view already
        // showed.
        if ("01".equals(result.getDeliveryType())) {
            deliveryModeView.setText(getString(R.string.o2o_order_delivery_one));
        } else if ("02".equals(result.getDeliveryType())) {
            deliveryModeView.setText(getString(R.string.o2o_order_delivery_two));
        }

        orderNoView.setText(String.format(getString(R.string.o2o_order_no), O2OUtility.safeText(result.getOrderCode())));
        orderTimeView.setText(String.format(getString(R.string.o2o_order_time), O2OUtility.safeText(result.getOrderTime())));

        // The pay-status line appears only when the status is present and differs from the
        // helper's default code; otherwise it is removed from the layout.
        if (!TextUtils.isEmpty(result.getMerchantPayStatus()) && !O2OOrderTypeHelper.MerchantPayStatus.defaultPayStatusCode.equals(result.getMerchantPayStatus())) {
            merchantPayStatusView.setVisibility(View.VISIBLE);
            merchantPayStatusView.setText(String.format(getString(R.string.o2o_order_pay_status), getString(O2OOrderTypeHelper.MerchantPayStatus.getPayStatusTextResId(result.getMerchantPayStatus()))));
        } else {
            merchantPayStatusView.setVisibility(View.GONE);
        }

        buyerView.setText(String.format(getString(R.string.o2o_order_buyer), O2OUtility.safeText(result.getReceiveCustomerName())));
        buyerPhoneView.setText(O2OUtility.safeText(result.getReceiveMobPhoneNum()));
        // Visibility and text are set independently, so an empty address is hidden but still
        // formatted into the view.
        addressView.setVisibility(TextUtils.isEmpty(result.getAddress()) ? View.GONE : View.VISIBLE);
        addressView.setText(String.format(getString(R.string.o2o_order_address), O2OUtility.safeText(result.getAddress())));

        // The remark icon drawable is chosen from the colour-mark flags via the helper.
        remarkIconView.setImageResource(O2OOrderTypeHelper.RemarkFlag.getFlagDrawableResId(result.getColorMarkFlags()));
        remarkView.setText(O2OUtility.safeText(result.getMemoInformation()));

        orderItems = result.getOrderItems();
        // A new adapter is built on each bind, so a reload replaces the whole goods list.
        goodsRecyclerView.setAdapter(new GoodsListAdapter(orderItems));

        // With no items, all three operation buttons are hidden together through their container.
        if (orderItems == null || orderItems.isEmpty()) {
            opButtonContainer.setVisibility(View.GONE);
        } else {
            opButtonContainer.setVisibility(View.VISIBLE);

            boolean flagModify = false;
            boolean flagModifyRecord = false;

            // Each flag becomes true if any item carries "1" and is never reset afterwards. For
            // example, modify-price flags of "0", "1", "0" leave flagModify true after the second
            // item.
            for (int i = 0; i < orderItems.size(); i++) {

                if (!flagModify) {
                    flagModify = "1".equals(orderItems.get(i).getIsShowModifyPrice());
                }

                if (!flagModifyRecord) {
                    flagModifyRecord = "1".equals(orderItems.get(i).getIsShowModifyPriceRecord());
                }
            }

            // The offline-pay button depends on the order-level flag, not on any item.
            underLineView.setVisibility("1".equals(paymentDetails.getIsShowMerchantPay()) ? View.VISIBLE : View.GONE);
            modifyPriceRecordView.setVisibility(flagModifyRecord ? View.VISIBLE : View.GONE);
            modView.setVisibility(flagModify ? View.VISIBLE : View.GONE);
        }

        // The count is hidden when empty, "0" or "0.00"; other zero spellings such as "0.0" still
        // display.
        if (TextUtils.isEmpty(result.getCommdityNum()) || "0".equals(result.getCommdityNum()) || "0.00".equals(result.getCommdityNum())) {
            goodsSumView.setVisibility(View.GONE);
        } else {
            goodsSumView.setVisibility(View.VISIBLE);
            goodsSumView.setText(String.format(getString(R.string.o2o_order_string_format_1), String.valueOf(result.getCommdityNum())));
        }

        // Missing freight and paid amounts fall back to "0.00" inside the currency format, but a
        // missing total shows a bare "-" with no format.
        freightView.setText(String.format(getString(R.string.o2o_order_string_format_3), TextUtils.isEmpty(result.getTotalTransportFee()) ? "0.00" : result.getTotalTransportFee()));
        payedMoneyView.setText(String.format(getString(R.string.o2o_order_string_format_3), TextUtils.isEmpty(result.getTotalPayAmount()) ? "0.00" : result.getTotalPayAmount()));
        moneyTotalView.setText(TextUtils.isEmpty(result.getOrderTotalAmount()) ? "-" : String.format(getString(R.string.o2o_order_string_format_3), result.getOrderTotalAmount()));

        // The contract edit button is hidden for the helper's thirty and forty status codes and
        // shown for every other status.
        if (O2OOrderTypeHelper.OrderStatus.statusCodeThirty.equals(result.getOrderStatus()) || O2OOrderTypeHelper.OrderStatus.statusCodeForty.equals(result.getOrderStatus())) {
            editButton.setVisibility(View.GONE);
        } else {
            editButton.setVisibility(View.VISIBLE);
        }

        // Missing contract date or number shows the "not filled" string instead of a blank.
        contractDateView.setText(TextUtils.isEmpty(result.getContractTime()) ? getString(R.string.o2o_not_filled) : result.getContractTime());
        contractNoView.setText(TextUtils.isEmpty(result.getContractNo()) ? getString(R.string.o2o_not_filled) : result.getContractNo());

        // Pictures are shown read-only: setLimitReached marks the picker full. clear() runs before
        // addData, so a reload does not append duplicates to the previous list.
        if (TextUtils.isEmpty(result.getContractPicUrl())) {
            contractPicker.setVisibility(View.GONE);
        } else {
            contractPicker.setLimitReached(true);
            contractPicker.setSpanCount(5);
            contractPicker.setVisibility(View.VISIBLE);
            contractPicker.clear();
            contractPicker.addData(Arrays.asList(result.getContractPicUrl().split(",")), false);
        }

        // The invoice pictures follow the same rule: comma-split URLs in a five-column, read-only
        // grid, hidden when the URL field is empty.
        if (TextUtils.isEmpty(result.getInvoicePicUrl())) {
            invoicePicker.setVisibility(View.GONE);
        } else {
            invoicePicker.setLimitReached(true);
            invoicePicker.setSpanCount(5);
            invoicePicker.setVisibility(View.VISIBLE);
            invoicePicker.clear();
            invoicePicker.addData(Arrays.asList(result.getInvoicePicUrl().split(",")), false);
        }
    }

    /**
     * Builds a dismiss-on-outside-touch popup anchored to the tapped icon. The TextView margins
     * and the 414 max width are raw pixel values, while the text size of 12 is in dip.
     */
    private void showContractTip(final View hookView) {
        EasyDialog easyDialog = new EasyDialog(getSelfActivity());
        easyDialog.setMatchParent(false);
        easyDialog.setTouchOutsideDismiss(true);
        easyDialog.setBackgroundColor(ContextCompat.getColor(getSelfActivity(), R.color.o2o_color_cc000000));
        easyDialog.setGravity(0);
        easyDialog.setLocationByAttachedView(hookView);
        easyDialog.setMarginLeftAndRight(134, 0);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(30, 30, 30, 30);
        TextView contractTipView = new TextView(getSelfActivity());
        contractTipView.setMaxWidth(414);
        contractTipView.setText(getResources().getString(R.string.o2o_contract_tips));
        contractTipView.setTextColor(ContextCompat.getColor(getSelfActivity(), R.color.o2o_color_ffffff));
        contractTipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        contractTipView.setLayoutParams(params);
        easyDialog.setLayout(contractTipView);
        easyDialog.show();
    }

    /**
     * One shared callback for every offline-pay submission; it is created at field initialisation,
     * where getSelfActivity already returns this instance.
     */
    private AjaxCallBackWrapper <BaseViewHolderItemBean> payCallback = new AjaxCallBackWrapper <BaseViewHolderItemBean>(getSelfActivity()) {

        @Override
        public void handleErrorType(int errorType) {
            // Error path: hides the overlay and shows a generic network toast, without reloading.
            loadingLayout.hideLoading();
            showGravityToast(R.string.o2o_net_error);
        }

        @Override
        public void handleResult(BaseViewHolderItemBean result) {
            loadingLayout.hideLoading();

            // The result string is compared case-insensitively with "SUCCESS"; success reloads the
            // details so the new status and buttons appear.
            if ("SUCCESS".equalsIgnoreCase(result.getResult())) {
                showGravityToast(R.string.o2o_pay_success);
                loadPaymentDetails();

            } else {
                // On failure, the server's message is preferred, falling back to the generic
                // pay-fail text when it is empty.
                showGravityToast(TextUtils.isEmpty(result.getErrorMsg()) ? getString(R.string.o2o_pay_fail) : result.getErrorMsg());
            }
        }
    };

    @Override
    public void onClick(View view) {
        // Dispatches by view id across the four views registered in initListener.
        int id = view.getId();
        if (id == R.id.tv_order_under_line) {
            // Asks for confirmation first; the cancel listener does nothing, so only the confirm
            // branch submits.
            displayAlert(getString(R.string.o2o_order_pay_tips), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /*取消*/
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /*确认*/
                    List <OrderDetailsItemBean> items = paymentDetails.getOrderItems();
                    // A null item list aborts before the loading overlay appears, so nothing is
                    // left to hide.
                    if (items == null) {
                        return;
                    }

                    List <OrderItemsBean> itemsBeanChild = new ArrayList <>();

                    // Maps each order item into a request bean carrying both its B2C item id and
                    // its order item id, keeping the list order.
                    for (int i = 0; i < items.size(); i++) {
                        OrderItemsBean orderItemsBean = new OrderItemsBean();
                        orderItemsBean.setB2cOrderItemCode(items.get(i).getB2cOrderItemId());
                        orderItemsBean.setOmsOrderItemCode(items.get(i).getOrderItemId());
                        itemsBeanChild.add(orderItemsBean);
                    }

                    // The overlay is shown before the request, so payCallback's hideLoading always
                    // has something to pair with.
                    loadingLayout.showLoading();
                    // Submits with the literal "01" and an empty string as passed here, plus the
                    // OMS order id, order code and member number from the current details.
                    O2OOrderController.submitOrderItems("01", paymentDetails.getOmsOrderId(), paymentDetails.getOrderCode(), paymentDetails.getMemberNo(), "", itemsBeanChild, payCallback);
                    StatisticsUtil.sendClickEvent(getString(R.string.o2o_click_code_msop026003),
                            getString(R.string.o2o_click_code_msop026003a), getString(R.string.o2o_click_code_msop026003a001));
                }
            });
        } else if (id == R.id.tv_order_mpr) {
            // The price-record button opens the selector in mode 2.
            openItemSelect(2);
            StatisticsUtil.sendClickEvent(getString(R.string.o2o_click_code_msop026003),
                    getString(R.string.o2o_click_code_msop026003a), getString(R.string.o2o_click_code_msop026003a004));
        } else if (id == R.id.tv_order_mod) {
            // The modify-price button opens the selector in mode 1.
            openItemSelect(1);
            StatisticsUtil.sendClickEvent(getString(R.string.o2o_click_code_msop026003),
                    getString(R.string.o2o_click_code_msop026003a), getString(R.string.o2o_click_code_msop026003a002));
        } else if (id == R.id.tv_lump_sum_buyer_phone) {
            // 跳转到拨号界面
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + buyerPhoneView.getText().toString()));
            // Sets NEW_TASK as the only flag on the dial intent.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * 更新数据
     */
    public void onSuningEvent(OrderEventBusAction event) {
        // The event argument is ignored; any call simply re-runs the full query.
        loadPaymentDetails();
    }

    /**
     * Holds the same list reference as orderItems rather than a copy; a null list yields zero
     * rows.
     */
    private class GoodsListAdapter extends RecyclerView.Adapter <GoodsListAdapter.ViewHolder> {

        private List <OrderDetailsItemBean> items;

        GoodsListAdapter(List <OrderDetailsItemBean> data) {
            this.items = data;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            holder.bindItem(items.get(position));
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with attachToRoot false, so the RecyclerView attaches the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_selected_o2o, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        class ViewHolder extends BaseViewHolder <OrderDetailsItemBean> {

            private ImageView selectedView;
            private ImageView imageView;
            private TextView nameView;
            private TextView priceView;
            private TextView numView;
            private TextView descView;

            public ViewHolder(View itemView) {
                super(itemView);

                selectedView = (ImageView) itemView.findViewById(R.id.iv_order_item_selected);
                imageView = (ImageView) itemView.findViewById(R.id.iv_order_item_img);
                nameView = (TextView) itemView.findViewById(R.id.tv_order_item_name);
                priceView = (TextView) itemView.findViewById(R.id.tv_order_item_price);
                numView = (TextView) itemView.findViewById(R.id.tv_order_item_num);
                descView = (TextView) itemView.findViewById(R.id.tv_order_item_desc);
            }

            public void bindItem(OrderDetailsItemBean item) {
                // A null entry is skipped, leaving the row without new data bound.
                if (item == null){
                    return;
                }

                // The selection tick in this layout is always hidden, because this screen only
                // displays items.
                selectedView.setVisibility(View.GONE);
                // Loads the commodity image by URL, with the small default drawable as
                // placeholder.
                ImageLoadUtils.getInstance(getSelfActivity()).loadUrlIntoView(imageView, item.getCommodityUrl(), R.drawable.ic_default_small_o2o);
                nameView.setText(item.getCommodityName());
                // An empty price shows a blank field instead of a formatted zero.
                priceView.setText(TextUtils.isEmpty(item.getPrice()) ? "" : String.format(getString(R.string.o2o_order_string_format_3), item.getPrice()));
                numView.setText(String.format(getString(R.string.o2o_order_string_format_4), String.valueOf(item.getSaleQty())));
                // The two feature fields are joined with a single space into one description line.
                descView.setText(item.getCommodityFeature1() + " " + item.getCommodityFeature2());
            }
        }
    }
}
