/*
 * Backs the order logistics edit list. Row 0 shows the first order map's details, then one
 * selectable goods row follows per order line, and the last row is a delivery form for choosing
 * self delivery or third-party logistics. Binding goods rows latches the order source type, which
 * the form row reads to hide its self-delivery option. The form row's holder is cached when bound,
 * so the hosting activity can later push an express number, company name and company code into it
 * through the setters; before that first bind the setters do nothing.
 */
package com.mivaro.fds.module.order.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.fds.R;
import com.mivaro.fds.module.order.model.FDSOrderDetailLine;
import com.mivaro.fds.module.order.model.FDSOrderDetailOrderMap;
import com.mivaro.fds.module.order.ui.FDSOrderModifyLogisticsActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.fds.utils.Utility;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;
import com.mivaro.openplatform.framework.widget.util.LimitCharLengthFilter;

import java.util.ArrayList;
import java.util.List;

public class FdsOrderDetailModifyLogisticsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Obtained by casting the constructor's context; it supplies resources and the camera
     * permission request, and it receives the scanner result.
     */
    private FDSOrderModifyLogisticsActivity activity;

    private List<FDSOrderDetailOrderMap> orderMaps;

    /**
     * Never null after construction; its size sets the item count and the mapping from adapter
     * position to line index.
     */
    private List<FDSOrderDetailLine> orderLines;

    private OnEventSetListener eventListener;

    private LayoutInflater inflater;

    /**
     * Latches on the first bound goods line whose source type is 2, 3 or 4 and is never reset;
     * when true, the logistics row hides its self-delivery radio.
     */
    private boolean sourceTypeResolved = false; // 订单来源类型是否已解析到确定值
    /**
     * Stays "0" until a line with source type 2, 3 or 4 is bound, then keeps that line's value.
     */
    private String orderSourceType = "0";    // 订单来源类型

    /**
     * Set on every logistics bind; null until then, which the setters treat as a no-op.
     */
    public DeliveryLogisticsHolder deliveryLogisticsHolder; // 当前物流信息holder
    /**
     * Computed once in the constructor from the per-user preference.
     */
    private boolean sensitiveFlagEnabled;                   // 是否配置脱敏展示的标志
    public String deliveryType = "2";            // 物流发货方式 1 自行配送，2 第三方物流
    /**
     * When true, goods selection taps are ignored and the logistics form is prefilled from the
     * first line.
     */
    private boolean readOnly;
    /**
     * One-shot flag that makes the next logistics bind prefill from the first line whatever its
     * delivery type; that bind clears it.
     */
    private boolean forceRefresh = false;

    /**
     * Callbacks from the logistics row: onQueryCompany fires on the express number field's search
     * action, and onSearchExpressNo fires on taps of the company field or its layout; this adapter
     * never calls onSelectItem.
     */
    public interface OnEventSetListener {
        /**
         * 查询物流公司
         *
         * @param expressNo
         */
        void onQueryCompany(String expressNo);

        void onSelectItem(RecyclerView.ViewHolder holder);

        /**
         * 选择物流公司
         */
        void onSearchExpressNo();
    }

    public FdsOrderDetailModifyLogisticsAdapter(Context context, List<FDSOrderDetailOrderMap> orderMaps,
                                                List<FDSOrderDetailLine> orderLines,
                                                OnEventSetListener eventListener,
                                                boolean readOnly) {
        // Throws ClassCastException unless the context is an FDSOrderModifyLogisticsActivity.
        this.activity = (FDSOrderModifyLogisticsActivity) context;
        this.orderMaps = orderMaps;
        this.orderLines = orderLines == null ? new ArrayList<FDSOrderDetailLine>() : orderLines;
        this.eventListener = eventListener;
        this.readOnly = readOnly;
        inflater = LayoutInflater.from(activity);

        // The preference key is per user, built from the login's custom info; only the exact value
        // "1" enables masking, and a missing or other value disables it.
        String newFlagStr = PreferenceUtil.getString(activity, "node",
                "out_sensitive_flag_" + YTLoginInfoUtils.getUserCustomInfo(this.activity), "");
        if (!TextUtils.isEmpty(newFlagStr) && TextUtils.equals("1", newFlagStr)) {
            sensitiveFlagEnabled = true;
        } else {
            sensitiveFlagEnabled = false;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only yields 1, 2 or 3, so the null default is not reached through it.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1:
                holder = new DeliverOrderInfoHolder(inflater.inflate(R.layout.fds_list_item_order_deliver_info, parent, false));
                break;
            case 2:
                holder = new DeliverGoodsHolder(inflater.inflate(R.layout.fds_item_deliver_goods, parent, false));
                break;
            case 3:
                holder = new DeliveryLogisticsHolder(inflater.inflate(R.layout.fds_list_item_order_ship_type_info, parent, false));
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any exception while binding is caught and dropped, leaving that row as far as it got.
        try {
            if (holder instanceof DeliverOrderInfoHolder) {
                bindOrderInfo((DeliverOrderInfoHolder) holder);
            } else if (holder instanceof DeliveryLogisticsHolder) {
                bindLogisticsInfo((DeliveryLogisticsHolder) holder);
            } else {
                // Goods rows start at adapter position 1 because row 0 is order info, so position
                // 1 maps to line index 0.
                bindGoodsHolder((DeliverGoodsHolder)holder, position - 1);
            }
        } catch (Exception e) {
        }
    }

    private void bindGoodsHolder(DeliverGoodsHolder gHolder, int position) {
        if (orderLines == null || orderLines.isEmpty()) {
            return;
        }

        final FDSOrderDetailLine line = orderLines.get(position);
        final boolean checked = line.isChecked();
        String image = line.getCmmdtyUrl();
        String commodityName = line.getCmmdtyName();
        String unitPrice = line.getPrice();
        String quantity = line.getSaleQty();
        String commodityCode = line.getCmmdtyCode();
        // Only the first bound line with type 2, 3 or 4 takes effect; later lines change nothing.
        // Because only bound rows are inspected, the value depends on which goods rows were bound
        // before the logistics row.
        if (!sourceTypeResolved) {
            if (TextUtils.equals("2", line.getOrderSourceType())) {
                orderSourceType = "2";
                sourceTypeResolved = true;
            }
            if (TextUtils.equals("3", line.getOrderSourceType())) {
                orderSourceType = "3";
                sourceTypeResolved = true;
            }
            if (TextUtils.equals("4", line.getOrderSourceType())) {
                orderSourceType = "4";
                sourceTypeResolved = true;
            }
        }

        if (checked) {
            gHolder.choiceButton.setImageResource(R.drawable.select_logistics_type_pressed);
        } else {
            gHolder.choiceButton.setImageResource(R.drawable.select_logistics_type_defult);
        }
        // The listener captures checked as it was at bind time. Tapping a checked line clears
        // every line, while tapping an unchecked line checks only that line and leaves the others
        // as they were. notifyDataSetChanged rebinds all rows so icons and captured states
        // refresh.
        gHolder.choiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (readOnly) {
                    return;
                }
                if (checked) {
                    for (FDSOrderDetailLine item : orderLines) {
                        item.setChecked(false);
                    }
                } else {
                    line.setChecked(true);
                }
                notifyDataSetChanged();
            }
        });

        ImageLoadUtils.loadBitmapWithPlaceholder(activity, gHolder.goodsPicView, image, R.drawable.default_small);
        gHolder.goodsNameView.setText(Utility.emptyIfNull(commodityName));
        if (!EmptyUtil.isEmpty(unitPrice)) {
            gHolder.unitPriceView.setText("\u00a5" + Utility.emptyIfNull(unitPrice));
        }
        if (!EmptyUtil.isEmpty(quantity)) {
            gHolder.quantityView.setText("x" + Utility.emptyIfNull(quantity));
        }

        gHolder.commodityCodeView.setText(Utility.emptyIfNull(commodityCode));
    }

    public String getOrderSourceType() {
        return orderSourceType;
    }

    public boolean isSourceTypeResolved() {
        return sourceTypeResolved;
    }

    private void bindOrderInfo(DeliverOrderInfoHolder iHolder){
        if (EmptyUtil.isEmptyList(orderMaps)) {
            return;
        }

        // Only the first order map is shown; a null or empty list leaves the row unbound.
        final FDSOrderDetailOrderMap orderMap = orderMaps.get(0);
        iHolder.sellerMemoView.setText(orderMap.getSupplierRemark());
        iHolder.orderNumberView.setText(orderMap.getB2cOrderCode());

        // 客户备注
        if (!EmptyUtil.isEmpty(orderMap.getOrderRemark())) {
            iHolder.buyerRemarksView.setText(orderMap.getOrderRemark());
        } else {
            iHolder.buyerRemarksView.setVisibility(View.GONE);
        }

        // 脱敏逻辑
        if (sensitiveFlagEnabled) {
            // With masking on, the row first shows the masked address and user name from the T
            // getters and tags the toggle "1". A tap swaps in the full values, tags it "0" and
            // shows the open-eye icon.
            iHolder.sensitiveVisibilityButton.setVisibility(View.VISIBLE);
            iHolder.sensitiveVisibilityButton.setTag("1");
            iHolder.sensitiveVisibilityButton.setBackground(activity.getResources().getDrawable(R.drawable.login_icon_hide));
            iHolder.sensitiveVisibilityButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Removing its own listener makes the reveal one-way until the row is bound
                    // again.
                    iHolder.sensitiveVisibilityButton.setOnClickListener(null);
                    iHolder.sensitiveVisibilityButton.setImageBitmap(null);
                    iHolder.sensitiveVisibilityButton.setTag("0");
                    iHolder.sensitiveVisibilityButton.setBackground(activity.getResources().getDrawable(R.drawable.login_icon_show));
                    iHolder.receiptInfoView.setText(Utility.emptyIfNull(orderMap.getCustomerAddress()));
                    iHolder.buyerIdView.setText(Utility.emptyIfNull(orderMap.getUserName()));
                }
            });

            iHolder.receiptInfoView.setText(Utility.emptyIfNull(orderMap.getCustomerAddressT())); // 脱敏地址
            iHolder.buyerIdView.setText(Utility.emptyIfNull(orderMap.getUserNameT())); // 脱敏用户名
        } else {
            iHolder.sensitiveVisibilityButton.setVisibility(View.GONE);
            iHolder.receiptInfoView.setText(Utility.emptyIfNull(orderMap.getCustomerAddress()));
            iHolder.buyerIdView.setText(Utility.emptyIfNull(orderMap.getUserName()));
        }
    }

    public void bindLogisticsInfo(final DeliveryLogisticsHolder holder) {
        // Prefill from the first line runs only in read-only mode or under forceRefresh, and only
        // when at least one line exists.
        if ((forceRefresh || readOnly) && !orderLines.isEmpty()) {
            FDSOrderDetailLine line = orderLines.get(0);
            // In read-only mode, a line with an empty delivery type leaves the form untouched;
            // forceRefresh prefills regardless.
            if (forceRefresh || !EmptyUtil.isEmpty(line.getDeliveryType())) {
                // deliveryType is assigned here directly, because on a first bind the group
                // listener below is not yet attached when the radios are checked.
                deliveryType = line.getDeliveryType(); // 缓存当前选中的物流方式
                if ("1".equals(line.getDeliveryType())) {
                    holder.sinceDeliveryRadio.setChecked(true);
                    holder.thirdPartyRadio.setChecked(false);
                    holder.deliveryManInput.setText(line.getSender());
                    holder.phoneInput.setText(line.getSenderTel());
                    holder.sinceWarehouseNoInput.setText(line.getOuterCode());
                    holder.sinceDeliveryLayout.setVisibility(View.VISIBLE);
                    holder.thirdPartyLayout.setVisibility(View.GONE);
                } else if (forceRefresh || "2".equals(line.getDeliveryType())) {
                    holder.sinceDeliveryRadio.setChecked(false);
                    holder.thirdPartyRadio.setChecked(true);
                    holder.logisticsNoInput.setText(EmptyUtil.isEmpty(line.getExpressNo()) ? "" : line.getExpressNo());
                    holder.logisticsCompanyInput.setText(EmptyUtil.isEmpty(line.getExpressCompanyName()) ? "" : line.getExpressCompanyName());
                    // The company code travels as the input's tag, the same slot that
                    // setLogisticsCompanyCode writes.
                    holder.logisticsCompanyInput.setTag(line.getExpressCompanyCode());
                    holder.warehouseNoInput.setText(EmptyUtil.isEmpty(line.getOuterCode()) ? "" : line.getOuterCode());
                    holder.deliveryManInput.setText(line.getSender());
                    holder.phoneInput.setText(line.getSenderTel());
                    holder.sinceWarehouseNoInput.setText(line.getOuterCode());
                    holder.sinceDeliveryLayout.setVisibility(View.GONE);
                    holder.thirdPartyLayout.setVisibility(View.VISIBLE);
                }
            }
            // Cleared so only one bind consumes the forced prefill.
            forceRefresh = false;
        }


        // INVISIBLE rather than GONE keeps the radio's space in the group layout.
        holder.sinceDeliveryRadio.setVisibility(sourceTypeResolved ? View.INVISIBLE : View.VISIBLE);
        // Reassigned on every bind so the setters and the activity reach the form views currently
        // shown.
        deliveryLogisticsHolder = holder; // 缓存当前页面holder
        // cb_third_party_logistics sets deliveryType "2" and shows the third-party section;
        // cb_since_delivery sets "1" and shows the self-delivery section.
        holder.deliveryTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.cb_third_party_logistics) {
                    deliveryType = "2";
                    holder.sinceDeliveryLayout.setVisibility(View.GONE);
                    holder.thirdPartyLayout.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.cb_since_delivery) {
                    deliveryType = "1";
                    holder.sinceDeliveryLayout.setVisibility(View.VISIBLE);
                    holder.thirdPartyLayout.setVisibility(View.GONE);
                }
            }
        });

        // The scan button goes through the activity's camera permission request rather than
        // calling openScanner itself.
        holder.scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.requestCameraPermission2();
            }
        });

        // The company layout and its input both open company selection through onSearchExpressNo.
        holder.companyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventListener.onSearchExpressNo();
            }
        });
        holder.logisticsCompanyInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventListener.onSearchExpressNo();
            }
        });
    }

    /**
     * 打开扫码器
     */
    public void openScanner() {
        // Starts the capture activity in the com.mivaro.msop package by explicit component; its
        // result returns to the hosting activity's onActivityResult with request code 4352.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("js", new String());
        intent.putExtras(bundle);
        intent.setComponent(new ComponentName("com.mivaro.msop", "com.mivaro.msop.ui.CaptureActivity"));
        activity.startActivityForResult(intent, 4352);

        // After launching, records a click statistics event using page, block and click codes from
        // string resources.
        StatisticsUtil.sendClickEvent(activity.getString(R.string.fds_page_code_msop030004),
                activity.getString(R.string.fds_block_code_msop030004a),
                activity.getString(R.string.fds_click_code_msop030004a001));
    }

    /**
     * Each setter writes into the cached form row and does nothing if that row has not been bound
     * yet; null input becomes an empty string.
     */
    public void setLogisticsCompany(String companyName) {
        if (deliveryLogisticsHolder == null) {
            return;
        }
        deliveryLogisticsHolder.logisticsCompanyInput.setText(Utility.emptyIfNull(companyName));
    }

    /**
     * Stores the code as the company input's tag, matching where the prefill puts
     * getExpressCompanyCode.
     */
    public void setLogisticsCompanyCode(String companyCode) {
        if (deliveryLogisticsHolder == null) {
            return;
        }
        deliveryLogisticsHolder.logisticsCompanyInput.setTag(Utility.emptyIfNull(companyCode));
    }

    public void setExpressNo(String expressNo) {
        if (deliveryLogisticsHolder == null) {
            return;
        }
        deliveryLogisticsHolder.logisticsNoInput.setText(Utility.emptyIfNull(expressNo));
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 3 lines give size 5, so position 0 is order info, 1 to 3 are goods and 4 is the
        // form. With no lines, size is 2 and position 1 is the form.
        int size = orderLines.size() + 1 + 1;
        if (position == 0) {//订单信息
            return 1;
        } else if (position == size - 1) {//发货方式
            return 3;
        } else {//商品信息
            return 2;
        }
    }

    @Override
    public int getItemCount() {
        // One order info row and one logistics row surround the goods lines.
        return orderLines.size() + 1 + 1;
    }

    /**
     * Views of the order info row; sensitiveVisibilityButton toggles between masked and full buyer
     * data.
     */
    public class DeliverOrderInfoHolder extends RecyclerView.ViewHolder {

        public TextView orderNumberView;
        public ImageView sensitiveVisibilityButton;
        public TextView buyerIdView;
        public TextView receiptInfoView;
        public TextView buyerRemarksView;
        public TextView sellerMemoView;

        public DeliverOrderInfoHolder(View view) {
            super(view);
            orderNumberView = (TextView) view.findViewById(R.id.tv_order_number);
            sensitiveVisibilityButton = (ImageView) view.findViewById(R.id.iv_sensitive_visibility);
            buyerIdView = (TextView) view.findViewById(R.id.tv_buyers_id);
            receiptInfoView = (TextView) view.findViewById(R.id.tv_goods_receipt_info);
            buyerRemarksView = (TextView) view.findViewById(R.id.tv_buyers_remarks);
            sellerMemoView = (TextView) view.findViewById(R.id.tv_seller_memo_remarks);
        }
    }

    public class DeliverGoodsHolder extends RecyclerView.ViewHolder {

        public ImageView choiceButton;
        public ImageView goodsPicView;
        public TextView goodsNameView;
        public TextView unitPriceView;
        public TextView quantityView;
        public TextView commodityCodeView;

        public DeliverGoodsHolder(View view) {
            super(view);
            choiceButton = (ImageView) view.findViewById(R.id.btn_choice);
            goodsPicView = (ImageView) view.findViewById(R.id.iv_goods_pic);
            goodsNameView = (TextView) view.findViewById(R.id.tv_goods_name);
            unitPriceView = (TextView) view.findViewById(R.id.tv_unit_price);
            quantityView = (TextView) view.findViewById(R.id.tv_number);
            commodityCodeView = (TextView) view.findViewById(R.id.tv_commodity_code);
        }
    }

    /**
     * Views of the delivery form: a radio group switches between the third-party section (company,
     * express number, warehouse number, scan button) and the self-delivery section (courier,
     * phone, warehouse number).
     */
    public class DeliveryLogisticsHolder extends RecyclerView.ViewHolder {

        public RadioGroup deliveryTypeGroup;
        public RadioButton thirdPartyRadio;
        public RadioButton sinceDeliveryRadio;

        public View thirdPartyLayout;
        public View companyLayout;
        public EditText logisticsCompanyInput;
        public EditText logisticsNoInput;
        public EditText warehouseNoInput;
        public ImageView scanButton;

        public View sinceDeliveryLayout;
        public EditText deliveryManInput;
        public EditText phoneInput;
        public EditText sinceWarehouseNoInput;

        public DeliveryLogisticsHolder(View view) {
            super(view);
            deliveryTypeGroup = (RadioGroup) view.findViewById(R.id.rg_select);
            thirdPartyRadio = (RadioButton) view.findViewById(R.id.cb_third_party_logistics);
            sinceDeliveryRadio = (RadioButton) view.findViewById(R.id.cb_since_delivery);

            thirdPartyLayout = view.findViewById(R.id.layout_third_party_logistics);
            companyLayout = view.findViewById(R.id.layt_tpl_logistics_company);
            logisticsCompanyInput = (EditText) view.findViewById(R.id.et_tpl_logistics_company);
            logisticsNoInput = (EditText) view.findViewById(R.id.et_tpl_logistics_no);
            // The IME search action asks the listener to look up the company for the typed express
            // number; returning false lets default action handling continue.
            logisticsNoInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        if (eventListener != null) {
                            eventListener.onQueryCompany(logisticsNoInput.getText().toString());
                        }
                    }
                    return false;
                }
            });
            warehouseNoInput = (EditText) view.findViewById(R.id.et_tpl_wharehouse_no);
            scanButton = (ImageView) view.findViewById(R.id.iv_scan_btn);

            sinceDeliveryLayout = view.findViewById(R.id.layout_since_delivery);
            deliveryManInput = (EditText) view.findViewById(R.id.et_sd_delivery_man);
            phoneInput = (EditText) view.findViewById(R.id.et_sd_phone_no);
            sinceWarehouseNoInput = (EditText) view.findViewById(R.id.et_sd_wharehouse_no);

            // The courier name input is limited by LimitCharLengthFilter with a limit of 20.
            InputFilter ifDeliveryMan = new LimitCharLengthFilter(20);
            InputFilter[] filters = new InputFilter[]{ifDeliveryMan};
            deliveryManInput.setFilters(filters);
        }
    }
}
