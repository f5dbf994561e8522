/*
 * Shows one instalment-paid order, looked up by the order code passed in the intent. initData
 * reads the code and calls loadDetails, which queries the order through O2OOrderController; a
 * non-null result goes to bindDetails. bindDetails fills the header, the money summary, the
 * contract section and the period list, and keeps the result in paymentDetails. The edit button,
 * the remark row and the period row actions all read paymentDetails, so they depend on an earlier
 * successful bind. Marking a period as paid offline submits through paymentCallback, which reloads
 * the details on success; error-page retries and order events also reload.
 */
package com.mivaro.o2o.module.order.ui;

import android.annotation.SuppressLint;
import android.graphics.Rect;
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
import com.mivaro.o2o.base.BaseViewHolder;
import com.mivaro.o2o.base.O2OBaseActivity;
import com.mivaro.o2o.component.DisplayInfoBaseLayout;
import com.mivaro.o2o.module.order.O2OOrderController;
import com.mivaro.o2o.module.order.O2OOrderTypeHelper;
import com.mivaro.o2o.module.order.base.BaseViewHolderItemBean;
import com.mivaro.o2o.module.order.base.OrderEventBusAction;
import com.mivaro.o2o.module.order.bean.OrderPhasedPaymentDetailsResult;
import com.mivaro.o2o.module.order.bean.OrderPhasedPeriodBean;
import com.mivaro.o2o.module.order.bean.OrderRemarkEntity;
import com.mivaro.o2o.utils.NumberFormatUtil;
import com.mivaro.o2o.utils.O2OUtility;
import com.mivaro.openplatform.component.FloatLoadingLayout;
import com.mivaro.openplatform.component.dialog.EasyDialog;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;
import com.mivaro.openplatform.framework.widget.YTImagePicker;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.tools.YTUtility;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/***
 * 分期详情
 */
public class O2OOrderPhasedDetailsActivity extends O2OBaseActivity implements View.OnClickListener {
    /**
     * Order code read from the intent extra "orderCode". It is sent unchanged with every details
     * query, including retries and reloads.
     */
    private String orderCode;

    /**
     * Floating indicator that is shown only while an offline-payment submission runs.
     * paymentCallback hides it on both the error and the result path.
     */
    private FloatLoadingLayout loadingLayout;//加载提示
    /**
     * Page-level state view. It shows loading during a query, fail on a network error and no-more
     * on a null result, and its retry action runs loadDetails again.
     */
    private DisplayInfoBaseLayout infoLayout;//错误提示

    private TextView paymentStatusText;
    private TextView orderNoText;
    private TextView orderTimeText;
    private TextView buyerText;
    private TextView addressText;
    private ImageView remarkIcon;
    private TextView remarkText;
    private ImageView goodsImage;
    private TextView goodsNameText;
    private TextView goodsPriceText;
    private TextView goodsNumText;
    private TextView contractMoneyText;
    private TextView deductibleMoneyText;
    private TextView payedMoneyText;
    private TextView moneyTotalText;
    private TextView depositText;
    private TextView deductibleText;
    private RecyclerView periodRecycler;
    private ImageView questionIcon;

    private TextView buyerPhoneText;
    private Button editButton;

    private TextView contractDateText;
    private TextView contractNoText;
    private YTImagePicker contractPicker;
    private YTImagePicker invoicePicker;

    /**
     * Result from the last successful bind, or null before the first query returns data. The edit,
     * remark and period click handlers all read their order fields from here.
     */
    private OrderPhasedPaymentDetailsResult paymentDetails;

    @Override
    public int getContentView() {
        return R.layout.activity_order_phased_payment_details;
    }

    @Override
    protected void initData() {
        // The extra is read inside try, so a failure only logs it; orderCode then stays null and
        // the query below still runs with it.
        try {
            orderCode = getIntent().getStringExtra("orderCode");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Starts the first details query with the code just read.
        loadDetails();
    }

    @Override
    protected void initView() {
        // The header gets the page title and a back action that closes the page through
        // defaultFinish.
        HeaderBuilder builder = new HeaderBuilder(this);
        builder.setTitleRes(R.string.o2o_order_phased_details_title);
        builder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultFinish();
            }
        });

        loadingLayout = (FloatLoadingLayout) findViewById(R.id.layout_loading);
        infoLayout = (DisplayInfoBaseLayout) findViewById(R.id.layout_error_info_page);

        paymentStatusText = (TextView) findViewById(R.id.tv_phased_payment_status);
        orderNoText = (TextView) findViewById(R.id.tv_phased_order_no);
        orderTimeText = (TextView) findViewById(R.id.tv_phased_order_time);
        buyerText = (TextView) findViewById(R.id.tv_phased_buyer);
        buyerPhoneText = (TextView) findViewById(R.id.tv_phased_buyer_phone);
        addressText = (TextView) findViewById(R.id.tv_phased_address);
        remarkIcon = (ImageView) findViewById(R.id.iv_phased_remark);
        remarkText = (TextView) findViewById(R.id.tv_phased_remark);
        goodsImage = (ImageView) findViewById(R.id.iv_phased_order_goods_img);
        goodsNameText = (TextView) findViewById(R.id.tv_phased_order_goods_name);
        goodsPriceText = (TextView) findViewById(R.id.tv_phased_order_goods_price);
        goodsNumText = (TextView) findViewById(R.id.tv_phased_order_goods_num);
        contractMoneyText = (TextView) findViewById(R.id.tv_phased_contract_money);
        deductibleMoneyText = (TextView) findViewById(R.id.tv_phased_deductible_money);
        payedMoneyText = (TextView) findViewById(R.id.tv_phased_payed_money);
        moneyTotalText = (TextView) findViewById(R.id.tv_phased_money_total);
        depositText = (TextView) findViewById(R.id.tv_phased_deposit);
        deductibleText = (TextView) findViewById(R.id.tv_phased_deductible);
        periodRecycler = (RecyclerView) findViewById(R.id.rv_phased_details_list);
        // Vertical, non-reversed list with auto-measure on, so it sizes to its rows. Nested
        // scrolling is turned off, so the list does not join nested scrolls with its parents.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        periodRecycler.setLayoutManager(layoutManager);
        periodRecycler.setNestedScrollingEnabled(false);
        questionIcon = (ImageView) findViewById(R.id.iv_phased_question);
        editButton = (Button) findViewById(R.id.btn_phased_edit);

        contractDateText = (TextView) findViewById(R.id.tv_phased_details_contract_date);
        contractNoText = (TextView) findViewById(R.id.tv_phased_details_contract_no);
        contractPicker = (YTImagePicker) findViewById(R.id.ip_phased_details_contract_info);
        invoicePicker = (YTImagePicker) findViewById(R.id.ip_phased_details_invoice_info);

        // Listeners are attached last because initListener dereferences remarkIcon, editButton,
        // questionIcon, buyerPhoneText and infoLayout, which must already be found.
        initListener();
    }

    /**
     * Wires four click sources: the remark row opens the remark editor, three views share this
     * activity's onClick, and the error page's retry reloads the details.
     */
    private void initListener() {
        ((ViewGroup) remarkIcon.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                OrderRemarkEntity remark = new OrderRemarkEntity();
                // Before any details are bound, the editor receives an empty remark entity; after
                // a bind it carries the order code, the colour flag and the memo text.
                if (paymentDetails != null) {
                    remark.setOrderCode(paymentDetails.getOrderCode());
                    remark.setFlag(paymentDetails.getColorMarkFlags());
                    remark.setContent(paymentDetails.getMemoInformation());
                }
                bundle.putSerializable("remark", remark);
                openActivity(O2OOrderEditRemarkActivity.class, bundle);

                // Reports the remark click with the page code, the area code and the
                // remark-specific code.
                StatisticsUtil.sendClickEvent(getString(R.string.o2o_click_code_msop026004), getString(R.string.o2o_click_code_msop026004a), getString(R.string.o2o_click_code_msop026004a003));
            }
        });

        editButton.setOnClickListener(this);
        questionIcon.setOnClickListener(this);
        buyerPhoneText.setOnClickListener(this);

        infoLayout.setRetryLoadListener(new DisplayInfoBaseLayout.SimpleOpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                // A retry runs the same query again with the same order code.
                loadDetails();
            }
        });
    }

    /**
     * Puts the page into its loading state, then queries with orderCode and the fixed "0"
     * argument. An error type switches to the fail state, a null result to the no-more state, and
     * a non-null result hides the loader and is bound.
     */
    private void loadDetails () {
        infoLayout.showLoadingState();
        O2OOrderController.queryOrderInfo(orderCode, "0", new AjaxCallBackWrapper<OrderPhasedPaymentDetailsResult>(this) {
            @Override
            public void handleErrorType(int errorType) {
                infoLayout.showFailState();
            }

            @Override
            public void handleResult(OrderPhasedPaymentDetailsResult result) {
                if (result != null) {
                    infoLayout.hideLoading();
                    bindDetails(result);
                } else {
                    infoLayout.showNoMoreState();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Routes by view id: the phone text dials, the edit button opens the contract editor, and
        // the question icon shows the contract tip.
        int id = v.getId();
        if (id == R.id.tv_phased_buyer_phone) {
            dialBuyerPhone();
        } else if (id == R.id.btn_phased_edit) {
            // Builds the contract editor's extras from the bound details. Picture URLs and object
            // ids arrive as comma-separated strings and are split into lists. An empty string
            // leaves its key out entirely. For example, "a.jpg,b.jpg" becomes a two-item list
            // under "contractPics".
            Bundle bundle = new Bundle();
            bundle.putString("orderCode", paymentDetails.getOrderCode());
            bundle.putString("contactTime", paymentDetails.getContractTime());
            bundle.putString("contractCode", paymentDetails.getContractNo());

            if (!TextUtils.isEmpty(paymentDetails.getContractPicUrl())) {
                // Arrays.asList gives a fixed-size list backed by the split array. The cast works
                // because that list class implements Serializable.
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

            // Reports the edit click with the contract-edit code.
            StatisticsUtil.sendClickEvent(getString(R.string.o2o_click_code_msop026004), getString(R.string.o2o_click_code_msop026004a), getString(R.string.o2o_click_code_msop026004a005));
        } else if (id == R.id.iv_phased_question) {
            showContractTips(v);
        }
    }

    /**
     * Dials the number currently shown in buyerPhoneText, and only once the permission callback
     * reports that the phone permission is granted.
     */
    private void dialBuyerPhone() {
        requestPhonePermission(new OpenplatFormBaseActivity.HasPermissionCallBack() {
            @Override
            public void hasPermission() {
                // The number comes from the text view rather than from paymentDetails, so it is
                // whatever the last bind put there.
                YTUtility.callPhone(O2OOrderPhasedDetailsActivity.this, buyerPhoneText.getText().toString());
            }
        });
    }

    /**
     * Copies one query result into every view on the page and replaces the period list. It runs on
     * every successful load, so each step here must give the same result when repeated on the same
     * views.
     */
    private void bindDetails(OrderPhasedPaymentDetailsResult result) {
        // Stored first, so click handlers use the same data the views are about to show.
        this.paymentDetails = result;

        // The status code is mapped to a string resource by the helper; the text shown depends
        // entirely on that mapping.
        paymentStatusText.setText(getString(O2OOrderTypeHelper.OrderStatus.getStatusTextResId(result.getOrderStatus())));
        // Each labelled field is passed through O2OUtility.safeText before it is inserted into its
        // format string.
        orderNoText.setText(String.format(getString(R.string.o2o_order_no), O2OUtility.safeText(result.getOrderCode())));
        orderTimeText.setText(String.format(getString(R.string.o2o_order_time), O2OUtility.safeText(result.getOrderTime())));
        buyerText.setText(String.format(getString(R.string.o2o_order_buyer), O2OUtility.safeText(result.getReceiveCustomerName())));
        buyerPhoneText.setText(result.getReceiveMobPhoneNum());
        // The address line is hidden when the address is empty, but its text is still set, so the
        // view always holds the latest value.
        addressText.setVisibility(TextUtils.isEmpty(result.getAddress()) ? View.GONE : View.VISIBLE);
        addressText.setText(String.format(getString(R.string.o2o_order_address), O2OUtility.safeText(result.getAddress())));
        remarkIcon.setImageResource(O2OOrderTypeHelper.RemarkFlag.getFlagDrawableResId(result.getColorMarkFlags()));
        remarkText.setText(result.getMemoInformation());
        ImageLoadUtils.loadBitmapWithPlaceholder(getSelfActivity(), goodsImage, result.getCmmdtyUrl(), R.drawable.ic_default_small_o2o);
        goodsNameText.setText(result.getCmmdtyName());
        // An empty price shows as blank; otherwise it is formatted with format_3, the same money
        // format used for the summary amounts below.
        goodsPriceText.setText(TextUtils.isEmpty(result.getPrice()) ? "" : String.format(getString(R.string.o2o_order_string_format_3), result.getPrice()));
        // The quantity line is always hidden, even though its text is filled in from the sale
        // quantity.
        goodsNumText.setVisibility(View.GONE);
        goodsNumText.setText(String.format(getString(R.string.o2o_order_string_format_4), result.getSaleQty() + ""));

        // The fallbacks for missing money values differ. The contract amount and the order total
        // show "-". The deductible and paid amounts put "0.00" inside the money format; for
        // example, an empty total pay amount displays format_3 applied to "0.00".
        contractMoneyText.setText(TextUtils.isEmpty(result.getSaleTotalAmount()) ? "-"
                : String.format(getString(R.string.o2o_order_string_format_3), result.getSaleTotalAmount()));

        deductibleMoneyText.setText(String.format(getString(R.string.o2o_order_string_format_3), TextUtils.isEmpty(result.getPrivilegeDepositDeductibleMoney()) ? "0.00" : result.getPrivilegeDepositDeductibleMoney()));
        payedMoneyText.setText(String.format(getString(R.string.o2o_order_string_format_3), !TextUtils.isEmpty(result.getTotalPayAmount()) ? result.getTotalPayAmount(): "0.00"));
        moneyTotalText.setText(!TextUtils.isEmpty(result.getOrderTotalAmount()) ? String.format(getString(R.string.o2o_order_string_format_3), result.getOrderTotalAmount()) : "-");

        // The deposit and deductible labels use their own format strings, and the deductible value
        // here goes through safeText rather than the "0.00" fallback above.
        depositText.setText(String.format(getString(R.string.o2o_order_phased_deposit), O2OUtility.safeText(result.getPrivilegeDepositOrderMoney())));
        deductibleText.setText(String.format(getString(R.string.o2o_order_phased_deductible), O2OUtility.safeText(result.getPrivilegeDepositDeductibleMoney())));

        // Each bind sets a fresh vertical layout manager, replacing the one set in initView, and
        // turns nested scrolling off again.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        periodRecycler.setLayoutManager(layoutManager);
        periodRecycler.setNestedScrollingEnabled(false);
        // A new adapter on every bind means a reload replaces the whole period list. The adapter
        // holds the result's own list rather than a copy.
        periodRecycler.setAdapter(new PeriodDetailsAdapter(result.getPeriodList()));
        // Details are reloaded on events and retries; add the spacing only once
        if (periodRecycler.getItemDecorationCount() == 0) {
            periodRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.top = 2;
                    } else {
                        outRect.top = 20;
                    }
                }
            });
        }

        // The edit button is hidden for the two status codes statusCodeThirty and statusCodeForty,
        // and shown for every other status, including null.
        if (O2OOrderTypeHelper.OrderStatus.statusCodeThirty.equals(result.getOrderStatus())
                || O2OOrderTypeHelper.OrderStatus.statusCodeForty.equals(result.getOrderStatus())) {
            editButton.setVisibility(View.GONE);
        } else {
            editButton.setVisibility(View.VISIBLE);
        }

        // An empty contract date or contract number shows the not-filled string instead.
        contractDateText.setText(TextUtils.isEmpty(result.getContractTime()) ? getString(R.string.o2o_not_filled) : result.getContractTime());
        contractNoText.setText(TextUtils.isEmpty(result.getContractNo()) ? getString(R.string.o2o_not_filled) : result.getContractNo());
        // Without picture URLs the picker is hidden. Otherwise it is set to limit-reached with
        // five columns, cleared, then filled with the split URLs. Clearing first keeps a reload
        // from adding the same images again; "u1,u2,u3" yields three images.
        if (TextUtils.isEmpty(result.getContractPicUrl())) {
            contractPicker.setVisibility(View.GONE);
        } else {
            contractPicker.setLimitReached(true);
            contractPicker.setSpanCount(5);
            contractPicker.setVisibility(View.VISIBLE);
            contractPicker.clear();
            contractPicker.addData(Arrays.asList(result.getContractPicUrl().split(",")), false);
        }
        // Invoice pictures follow exactly the same steps as the contract pictures, using their own
        // picker.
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
     * One callback shared by every offline-payment submission from the period rows. It always
     * hides the floating loader first. It reloads the page only when the result string equals
     * "SUCCESS", ignoring case.
     */
    private AjaxCallBackWrapper<BaseViewHolderItemBean> paymentCallback = new AjaxCallBackWrapper<BaseViewHolderItemBean>(getSelfActivity()) {
        @Override
        public void handleErrorType(int code) {
            loadingLayout.hideLoading();
            showGravityToast(R.string.o2o_net_error);
        }

        @Override
        public void handleResult(BaseViewHolderItemBean result) {
            loadingLayout.hideLoading();
            if ("SUCCESS".equalsIgnoreCase(result.getResult())) {
                loadDetails();
            } else {
                // A failed submission shows the server's message, or the generic pay-fail text
                // when that message is empty.
                showGravityToast(TextUtils.isEmpty(result.getErrorMsg()) ? getString(R.string.o2o_pay_fail) : result.getErrorMsg());
            }
        }
    };

    /**
     * Adapter over the period list of the bound result. A null list counts as zero rows, so
     * nothing is shown.
     */
    private class PeriodDetailsAdapter extends RecyclerView.Adapter<PeriodDetailsAdapter.ViewHolder> {
        private List<OrderPhasedPeriodBean> periods;

        PeriodDetailsAdapter(List<OrderPhasedPeriodBean> periods) {
            this.periods = periods;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_phased_period, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Binds the period at the row's position; all formatting is done in the holder.
            holder.bindPeriod(periods.get(position));
        }

        @Override
        public int getItemCount() {
            return periods == null ? 0 : periods.size();
        }

        /**
         * Holds one period row's views and handles clicks on its four action texts, looking the
         * period up again by adapter position.
         */
        class ViewHolder extends BaseViewHolder<OrderPhasedPeriodBean> implements View.OnClickListener {
            private ImageView circleIcon;
            private TextView titleText;
            private TextView statusText;
            private TextView totalPriceText;
            private TextView payedText;
            private TextView receivedText;
            private TextView endTimeText;
            private TextView underLineText;
            private TextView modDateText;
            private TextView modPriceText;
            private TextView modPriceRecordText;

            public ViewHolder(View itemView) {
                super(itemView);
                circleIcon = itemView.findViewById(R.id.iv_period_circle);
                titleText = itemView.findViewById(R.id.tv_period_title);
                statusText = itemView.findViewById(R.id.tv_period_status);
                totalPriceText = itemView.findViewById(R.id.tv_period_total_price);
                payedText = itemView.findViewById(R.id.tv_period_payed);
                receivedText = itemView.findViewById(R.id.tv_period_received);
                endTimeText = itemView.findViewById(R.id.tv_period_end_time);
                underLineText = itemView.findViewById(R.id.tv_period_under_line);
                modDateText = itemView.findViewById(R.id.tv_period_mod_date);
                modPriceText = itemView.findViewById(R.id.tv_period_mod_price);
                modPriceRecordText = itemView.findViewById(R.id.tv_period_mpr);
            }

            @SuppressLint("SetTextI18n")
            public void bindPeriod(OrderPhasedPeriodBean period) {
                // A null entry returns early and leaves the row's views as they were.
                if (period == null) return;
                // Only the first row gets the green circle and the dark status colour; every later
                // row is gray.
                circleIcon.setImageResource(getAdapterPosition() == 0 ? R.drawable.ic_circle_green_o2o : R.drawable.ic_circle_gray_o2o);
                // Titles count from one: position 0 is shown through NumberFormatUtil.format(1).
                titleText.setText(String.format(getString(R.string.o2o_order_period), NumberFormatUtil.format(getAdapterPosition() + 1)));
                statusText.setTextColor(getAdapterPosition() == 0
                        ? ContextCompat.getColor(getSelfActivity(), R.color.o2o_color_333333)
                        : ContextCompat.getColor(getSelfActivity(), R.color.o2o_color_c7c7c7));

                // The merchant pay status is appended in full-width parentheses only when it is
                // non-empty and differs from the default code. Otherwise nothing is appended and
                // only the period status text shows.
                String layStatus = !TextUtils.isEmpty(period.getMerchantPayStaus())
                        && !O2OOrderTypeHelper.MerchantPayStatus.defaultPayStatusCode.equals(period.getMerchantPayStaus())
                        ? "（" + getString(O2OOrderTypeHelper.MerchantPayStatus.getPayStatusTextResId(period.getMerchantPayStaus())) + "）" : "";
                statusText.setText(getString(O2OOrderTypeHelper.PeriodStatus.getPeriodStatusTextResId(period.getPeriodStatus())) + layStatus);

                // The row total is always hidden. The paid, still-to-pay and due-date lines below
                // are each hidden when their value is empty.
                totalPriceText.setVisibility(View.GONE);
                if (TextUtils.isEmpty(period.getPeriodPayAmount())) {
                    payedText.setVisibility(View.GONE);
                } else {
                    payedText.setVisibility(View.VISIBLE);
                    payedText.setText(String.format(getString(R.string.o2o_order_payed), period.getPeriodPayAmount()));
                }
                if (TextUtils.isEmpty(period.getPeriodWaitPayAmount())) {
                    receivedText.setVisibility(View.GONE);
                } else {
                    receivedText.setVisibility(View.VISIBLE);
                    receivedText.setText(String.format(getString(R.string.o2o_order_received), period.getPeriodWaitPayAmount()));
                }
                if (TextUtils.isEmpty(period.getPeriodEndPayTime())) {
                    endTimeText.setVisibility(View.GONE);
                } else {
                    endTimeText.setVisibility(View.VISIBLE);
                    endTimeText.setText(String.format(getString(R.string.o2o_order_end_time), period.getPeriodEndPayTime()));
                }
                // Each of the four action texts is visible only when its flag equals "1"; any
                // other value, null included, hides it.
                underLineText.setVisibility("1".equals(period.getIsShowMerchantPay()) ? View.VISIBLE : View.GONE);
                modDateText.setVisibility("1".equals(period.getIsShowModifyTime()) ? View.VISIBLE : View.GONE);
                modPriceText.setVisibility("1".equals(period.getIsShowModifyPrice()) ? View.VISIBLE : View.GONE);
                modPriceRecordText.setVisibility("1".equals(period.getIsShowModifyPriceRecord()) ? View.VISIBLE : View.GONE);

                // Listeners are set on every bind, even on hidden views. This holder is the one
                // handler for all four actions.
                underLineText.setOnClickListener(this);
                modDateText.setOnClickListener(this);
                modPriceText.setOnClickListener(this);
                modPriceRecordText.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Each branch reads the period at getAdapterPosition() at the moment of the click,
                // together with order fields from paymentDetails.
                int id = v.getId();
                if (id == R.id.tv_period_under_line) {
                    // Captured as final so the confirm callback of the dialog can use it after the
                    // row is tapped.
                    final String periodNo = periods.get(getAdapterPosition()).getPeriodNo();
                    displayAlert(getString(R.string.o2o_order_pay_tips), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // cancel: nothing to do
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The loader is shown before the request, and paymentCallback hides it
                            // whatever the outcome.
                            loadingLayout.showLoading();
                            // The period is looked up by the row's adapter position when the
                            // row is tapped, before the dialog opens. paymentDetails comes
                            // from the last successful bindDetails call.
                            O2OOrderController.submitOrderItems("02", paymentDetails.getOmsOrderId(), paymentDetails.getOrderCode(),
                                    paymentDetails.getMemberNo(), periodNo, null, paymentCallback);

                            // Reports the offline-payment confirmation with its own click code.
                            StatisticsUtil.sendClickEvent(getString(R.string.o2o_click_code_msop026004), getString(R.string.o2o_click_code_msop026004a), getString(R.string.o2o_click_code_msop026004a001));
                        }
                    });
                } else if (id == R.id.tv_period_mod_date) {
                    // The date editor receives the member number, the order code, the period
                    // number and that period's current due date.
                    Bundle bundle = new Bundle();
                    bundle.putString("memberNo", paymentDetails.getMemberNo());
                    bundle.putString("orderCode", paymentDetails.getOrderCode());
                    bundle.putString("periodNo", periods.get(getAdapterPosition()).getPeriodNo());
                    bundle.putString("endDate", periods.get(getAdapterPosition()).getPeriodEndPayTime());
                    openActivity(O2OOrderModDateActivity.class, bundle);

                    StatisticsUtil.sendClickEvent(getString(R.string.o2o_click_code_msop026004), getString(R.string.o2o_click_code_msop026004a), getString(R.string.o2o_click_code_msop026004a006));
                } else if (id == R.id.tv_period_mod_price) {
                    // The price editor receives the order item id and the period's getPayAmount,
                    // which is a different getter from the getPeriodPayAmount value shown in the
                    // paid line.
                    Bundle bundle = new Bundle();
                    bundle.putString("memberNo", paymentDetails.getMemberNo());
                    bundle.putString("b2cOrderItemId", paymentDetails.getB2cOrderItemId());
                    bundle.putString("periodNo", periods.get(getAdapterPosition()).getPeriodNo());
                    bundle.putString("price", periods.get(getAdapterPosition()).getPayAmount());
                    openActivity(O2OOrderModPriceActivity.class, bundle);

                    StatisticsUtil.sendClickEvent(getString(R.string.o2o_click_code_msop026004), getString(R.string.o2o_click_code_msop026004a), getString(R.string.o2o_click_code_msop026004a002));
                } else if (id == R.id.tv_period_mpr) {
                    // Filling the bundle is wrapped in try: any exception is only logged, and the
                    // record screen still opens with whatever keys were already put in. The order
                    // type "02" is the same literal used for the offline-payment submission.
                    Bundle bundle = new Bundle();
                    try {
                        bundle.putString("orderType", "02");
                        bundle.putString("b2cOrderItemId", paymentDetails.getB2cOrderItemId());
                        bundle.putString("periodNo", periods.get(getAdapterPosition()).getPeriodNo());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    openActivity(O2OOrderModPriceRecordActivity.class, bundle);

                    StatisticsUtil.sendClickEvent(getString(R.string.o2o_click_code_msop026004), getString(R.string.o2o_click_code_msop026004a), getString(R.string.o2o_click_code_msop026004a004));
                }
            }
        }
    }

    /**
     * 合同提示弹框
     */
    private void showContractTips(View v) {
        // Shows the contract tip as a dark bubble placed by the tapped view, which an outside
        // touch closes. Margins and maximum width are raw pixel numbers, while the text size is 12
        // dip.
        EasyDialog dialog = new EasyDialog(O2OOrderPhasedDetailsActivity.this);
        dialog.setMatchParent(false);
        dialog.setTouchOutsideDismiss(true);
        dialog.setBackgroundColor(ContextCompat.getColor(this, R.color.o2o_color_cc000000));
        dialog.setGravity(0);
        dialog.setLocationByAttachedView(v);
        dialog.setMarginLeftAndRight(134, 0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(30, 30, 30, 30);
        TextView dialogContentView = new TextView(O2OOrderPhasedDetailsActivity.this);
        dialogContentView.setMaxWidth(414);
        dialogContentView.setText(getResources().getString(R.string.o2o_contract_tips));
        dialogContentView.setTextColor(ContextCompat.getColor(this, R.color.o2o_color_ffffff));
        dialogContentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        dialogContentView.setLayoutParams(layoutParams);
        // The text view is the only content of the dialog; show is called after it is attached.
        dialog.setLayout(dialogContentView);
        dialog.show();
    }

    @Override
    public String getStatisticsPageId() {
        // The page id is the same string passed as the first argument of every click event on this
        // page.
        return getString(R.string.o2o_click_code_msop026004);
    }

    @Override
    public String getStatisticsProcessor() {
        // The statistics processor name comes from the phased order detail page-name string.
        return getString(R.string.o2o_page_name_order_detail_phased);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    /**
     * Every incoming order event triggers a fresh query; the action object itself is never read.
     */
    public void onSuningEvent(OrderEventBusAction action) {
        loadDetails();
    }
}
