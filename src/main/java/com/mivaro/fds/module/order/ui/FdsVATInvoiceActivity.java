/*
 * Shows the invoice, delivery and recipient details of one entry of an order. initData reads the
 * order code and a list index from the launching intent and calls loadInvoice. loadInvoice
 * requests the order through OrderManageController and switches the loading view between its
 * no-more, failure and hidden states. On success it replaces invoiceDetails with the returned
 * list, and showInvoiceDetail fills the text views from the entry at that index. The three invoice
 * status views are filled from the OrderDetailNetUtil.reportInvoiceStatus callback, and all
 * callbacks write to views looked up in initView, so that lookup must be done before a response
 * arrives.
 */
package com.mivaro.fds.module.order.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.fds.R;
import com.mivaro.fds.base.FDSBaseActivity;
import com.mivaro.fds.module.order.controller.OrderManageController;
import com.mivaro.fds.module.order.model.InvoiceDetail;
import com.mivaro.fds.module.order.model.InvoiceResult;
import com.mivaro.fds.module.order.model.payItem;
import com.mivaro.fds.module.order.net.OrderDetailNetUtil;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 增值税发票
 */
public class FdsVATInvoiceActivity extends FDSBaseActivity {
    private HeaderBuilder headerBuilder;
    private OpenplatFormLoadingView loadingView;
    private TextView orderCodeView;//订单编码
    private TextView purchaseCodeView;//采购订单编码
    private TextView receiptCodeView;//受理单号
    private TextView askArrivalTimeView;//要求到货时间
    private TextView shippedTimeView;//发货时间
    private TextView receiptTimeView;//收到货时间
    private TextView preferentialInfoView;//优惠信息
    private TextView whetherTicketView;//是否开票
    private TextView invoiceTypeView;//发票类型
    private TextView invoiceTitleView;//发票抬头
    private TextView invoiceContentView;//发票内容
    private TextView addresseeNameView;//收件人姓名
    private TextView addresseeTelephoneView;//收件人电话
    private TextView addresseePhoneView;//收件人手机
    private TextView addresseeAddressView;//收件人地址
    private TextView whetherMailView;//是否邮寄
    private String orderCode;
    /**
     * Index into the returned detail list that picks which entry is displayed; it is 0 when the
     * intent carries no "position" extra.
     */
    private int position;

    /**
     * Holds only the most recent successful response, because each load clears it before adding.
     */
    private List<InvoiceDetail> invoiceDetails = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_vat_invoice;
    }

    @Override
    public String getStatisticsPageId() {
        // Page id and processor name are both read from string resources and returned to the base
        // class for statistics.
        return getString(R.string.fds_page_code_msop030010);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.fds_page_invoice_info);
    }

    @Override
    protected void initData() {
        // May be null if the intent has no "orderCode" extra; it is passed to the request
        // unchecked.
        orderCode = getIntent().getStringExtra("orderCode");
        position = getIntent().getIntExtra("position", 0);

        // The request starts here, so the order code and index must be read from the intent first.
        loadInvoice();
    }

    @Override
    protected void initView() {
        initHeader();
        orderCodeView = findViewById(R.id.tv_order_code);
        purchaseCodeView = findViewById(R.id.tv_purchase_code);
        receiptCodeView = findViewById(R.id.tv_receipt_code);
        askArrivalTimeView = findViewById(R.id.tv_ask_arrival_time);
        shippedTimeView = findViewById(R.id.tv_shipped_time);
        receiptTimeView = findViewById(R.id.tv_receipt_time);
        preferentialInfoView = findViewById(R.id.tv_preferential_information);
        whetherTicketView = findViewById(R.id.tv_whether_ticket);
        invoiceTypeView = findViewById(R.id.tv_invoice_type);
        invoiceTitleView = findViewById(R.id.tv_invoice_title);
        invoiceContentView = findViewById(R.id.tv_invoice_content);
        addresseeNameView = findViewById(R.id.tv_addressee_name);
        addresseeTelephoneView = findViewById(R.id.tv_addressee_telephone);
        addresseePhoneView = findViewById(R.id.tv_addressee_phone);
        addresseeAddressView = findViewById(R.id.tv_addressee_address);
        whetherMailView = findViewById(R.id.tv_whether_mail);
        // Set up before any load result arrives, because every branch of the load callbacks calls
        // this view.
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.fds_search_empty));
        loadingView.setFailMessage(getString(R.string.fds_search_err));
        // Tapping the view in either the failure or the empty state shows the spinner again and
        // reissues the same request with the same order code.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadInvoice();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadInvoice();
            }

        });
    }

    /**
     * Result handling: a null result or empty ret shows the empty state; ret equal to "Y"
     * (case-insensitive) with a non-empty detail list hides the loading view and fills the screen;
     * any other ret shows the failure state and a toast.
     */
    private void loadInvoice() {
        // The third argument is always an empty string here; the generic type makes the wrapper
        // deliver an InvoiceResult.
        OrderManageController.operateOrderFlag(this, orderCode, "", new AjaxCallBackWrapper<InvoiceResult>(this) {
            @Override
            public void handleErrorType(int type) {
                // Replaces the view's failure message, and it stays replaced for later failures,
                // including ones shown from handleResult.
                loadingView.setFailMessage(getString(R.string.fds_login_error));
                loadingView.showFail();
                showGravityToast(getString(R.string.login_error_txt));
            }

            @Override
            public void handleResult(InvoiceResult invoiceResult) {
                if (EmptyUtil.isNull(invoiceResult)) {
                    loadingView.showNoMore();
                    return;
                }

                String ret = invoiceResult.getRet();

                if (TextUtils.isEmpty(ret)) {
                    loadingView.showNoMore();
                    return;
                }

                if ("Y".equalsIgnoreCase(ret)) {
                    // The list comes from the order map nested in the result; an empty or null
                    // list counts as no data.
                    List<InvoiceDetail> orderDetailList = invoiceResult.getOrderMap().getOrderDetailList();

                    if (EmptyUtil.isEmptyList(orderDetailList)) {
                        loadingView.showNoMore();
                        return;
                    }

                    // The loading view is hidden before the fill, so an exception in
                    // showInvoiceDetail has to bring the failure state back.
                    loadingView.hide();

                    // Clearing first keeps retries from stacking entries: a second success with 3
                    // entries leaves 3 items, not 6.
                    if (invoiceDetails != null && !invoiceDetails.isEmpty()) {
                        invoiceDetails.clear();
                    }

                    invoiceDetails.addAll(orderDetailList);

                    showInvoiceDetail();
                } else {
                    loadingView.showFail();
                    showGravityToast(getString(R.string.login_error_txt));
                }
            }
        });
    }


    /**
     * Only delegates; layout, view and data setup run through the base class hooks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.fds_order_detailed));
        // Back in the header closes the activity without any other cleanup.
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void showInvoiceDetail() {
        // Any exception here ends the fill and shows the failure state, such as a position past
        // the end of the list.
        // Views not yet reached keep their layout defaults.
        try {
            InvoiceDetail orderDetail = invoiceDetails.get(position);

            // A null entry ends the fill quietly, so the loading view stays hidden and the views
            // keep their layout text.
            if (EmptyUtil.isNull(orderDetail)) {
                return;
            }

            String omsOrderCode = orderDetail.getOmsOrderItemNo();
            String purchaseOrderCode = orderDetail.getPurchaseOrderCode();
            String receiveCode = orderDetail.getReceiveCode();
            String hopeArrivalTime = orderDetail.getHopeArrivalTime();
            String deliveryTime = orderDetail.getDeliveryTime();
            String receiptTime = orderDetail.getReceiptTime();

            // Null or empty flags become "" before they reach reportInvoiceStatus, and so does
            // taxIfSend below.
            String required = EmptyUtil.isEmptyString(orderDetail.getNeedInvoiceFlag()) ? "" : orderDetail.getNeedInvoiceFlag();
            String invoiceType = EmptyUtil.isEmptyString(orderDetail.getInvoiceType()) ? "" : orderDetail.getInvoiceType();

            String invoiceTitle = orderDetail.getInvoiceHead();
            String invoiceContent = orderDetail.getInvoiceContent();
            String addresseeName = orderDetail.getTaxpayerName();
            String addresseeTelephone = orderDetail.getTaxpayerPhoneNum();
            String addresseeMobile = orderDetail.getTaxpayerMobileNum();
            String addresseeAddress = orderDetail.getTaxpayerAddress();

            String discountInfo = "";
            String taxIfSend = "";
            if (!EmptyUtil.isEmptyString(orderDetail.getTaxIfSend())) {
                taxIfSend = orderDetail.getTaxIfSend();
            }
            // Comma-separated bank type names of the payment items
            List<payItem> payItemList = orderDetail.getPayItemList();
            StringBuilder totalItemFareInfo = new StringBuilder();
            // A null item list throws here and lands in the catch. For bank type names "A", null,
            // "B" the builder holds "A,B," and discountInfo is "A,B", since the trailing comma is
            // cut after each name added; with no names discountInfo stays "".
            for (int i = 0; i < payItemList.size(); i++) {
                if (!EmptyUtil.isEmptyString(payItemList.get(i).getBankTypeName())) {
                    totalItemFareInfo.append(payItemList.get(i).getBankTypeName() + ",");
                    discountInfo = totalItemFareInfo.substring(0, totalItemFareInfo.length() - 1);
                }
            }

            // reportInvoiceStatus turns the three raw values into display strings and hands them
            // to the callback, which hides any of the three views whose string comes back empty.
            OrderDetailNetUtil.getInstance(this).reportInvoiceStatus(required, invoiceType, taxIfSend, new OrderDetailNetUtil.MakeInvoiceStutes() {
                @Override
                public void outInvoiceStutes(String returnInvoice, String returnInType, String returnNeedSendOut) {
                    if (!EmptyUtil.isEmptyString(returnInvoice)) {
                        whetherTicketView.setText(String.format(getString(R.string.fds_whether_ticket), returnInvoice));
                    } else {
                        whetherTicketView.setVisibility(View.GONE);
                    }
                    if (!EmptyUtil.isEmptyString(returnInType)) {
                        invoiceTypeView.setText(String.format(getString(R.string.fds_invoice_type), returnInType));
                    } else {
                        invoiceTypeView.setVisibility(View.GONE);
                    }
                    if (!EmptyUtil.isEmptyString(returnNeedSendOut)) {
                        whetherMailView.setText(String.format(getString(R.string.fds_whether_mail), returnNeedSendOut));
                    } else {
                        whetherMailView.setVisibility(View.GONE);
                    }
                }
            });

            // Each field below follows one rule: a non-empty value is formatted into its string
            // resource, and an empty one hides the view. Nothing here makes a view visible again,
            // so a field hidden on one load stays hidden after a later load that has a value for
            // it.
            if (!EmptyUtil.isEmptyString(omsOrderCode)) {
                orderCodeView.setText(String.format(getString(R.string.fds_order_code), omsOrderCode));
            } else {
                orderCodeView.setVisibility(View.GONE);
            }
            if (!EmptyUtil.isEmptyString(purchaseOrderCode)) {
                purchaseCodeView.setText(String.format(getString(R.string.fds_purchase_code), purchaseOrderCode));
            } else {
                purchaseCodeView.setVisibility(View.GONE);
            }
            if (!EmptyUtil.isEmptyString(receiveCode)) {
                receiptCodeView.setText(String.format(getString(R.string.fds_receipt_code), receiveCode));
            } else {
                receiptCodeView.setVisibility(View.GONE);
            }
            if (!EmptyUtil.isEmptyString(hopeArrivalTime)) {
                askArrivalTimeView.setText(String.format(getString(R.string.fds_ask_arrival_time), hopeArrivalTime));
            } else {
                askArrivalTimeView.setVisibility(View.GONE);
            }
            if (!EmptyUtil.isEmptyString(deliveryTime)) {
                shippedTimeView.setText(String.format(getString(R.string.fds_shipped_time), deliveryTime));
            } else {
                shippedTimeView.setVisibility(View.GONE);
            }
            if (!EmptyUtil.isEmptyString(receiptTime)) {
                receiptTimeView.setText(String.format(getString(R.string.fds_receipt_time), receiptTime));
            } else {
                receiptTimeView.setVisibility(View.GONE);
            }
            // Shown only when at least one payment item had a bank type name.
            if (!EmptyUtil.isEmptyString(discountInfo)) {
                preferentialInfoView.setText(String.format(getString(R.string.fds_preferential_information), discountInfo));
            } else {
                preferentialInfoView.setVisibility(View.GONE);
            }
            if (!EmptyUtil.isEmptyString(invoiceTitle)) {
                invoiceTitleView.setText(String.format(getString(R.string.fds_invoice_title), invoiceTitle));
            } else {
                invoiceTitleView.setVisibility(View.GONE);
            }
            if (!EmptyUtil.isEmptyString(invoiceContent)) {
                invoiceContentView.setText(String.format(getString(R.string.fds_invoice_content), invoiceContent));
            } else {
                invoiceContentView.setVisibility(View.GONE);
            }
            if (!EmptyUtil.isEmptyString(addresseeName)) {
                addresseeNameView.setText(String.format(getString(R.string.fds_addressee_name), addresseeName));
            } else {
                addresseeNameView.setVisibility(View.GONE);
            }
            if (!EmptyUtil.isEmptyString(addresseeTelephone)) {
                addresseeTelephoneView.setText(String.format(getString(R.string.fds_addressee_telephone), addresseeTelephone));
            } else {
                addresseeTelephoneView.setVisibility(View.GONE);
            }
            if (!EmptyUtil.isEmptyString(addresseeMobile)) {
                addresseePhoneView.setText(String.format(getString(R.string.fds_addressee_phone), addresseeMobile));
            } else {
                addresseePhoneView.setVisibility(View.GONE);
            }
            if (!EmptyUtil.isEmptyString(addresseeAddress)) {
                addresseeAddressView.setText(String.format(getString(R.string.fds_addressee_address), addresseeAddress));
            } else {
                addresseeAddressView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Reached after loadingView.hide() on the success path, so the failure state covers
            // the partly filled screen.
            loadingView.showFail();
        }
    }

    /**
     * Hands the base class this activity as its own instance.
     */
    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

}
