/*
 * Fills a RecyclerView with the line items of one purchase order, choosing one row layout and
 * holder type for the whole list from the order status string given to the constructor. Status
 * "10", "30" and "50" each have their own holder, and any other value, including null, falls back
 * to OtherHolder. Status "50" draws its rows from the receipt list; every other status uses the
 * order detail list, and getItemCount and onBindViewHolder make the same choice so positions line
 * up. Only the status "10" rows can be selected: a tap flips the item's checked flag, reports it
 * through CheckItemListener and redraws every row.
 */
package com.mivaro.selfpurchase.module.purcharse.purcharsedetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.openplatform.framework.utils.StringUtils;
import com.mivaro.selfpurchase.R;
import com.mivaro.selfpurchase.module.purcharse.purcharsedetail.model.SPOrderDetailBodyList;
import com.mivaro.selfpurchase.module.purcharse.purcharsedetail.model.SPReceiptListInfoBody;

import java.util.List;

/**
 * Holds both lists, but only one is read per adapter instance, depending on orderStatus.
 */
public class SelfPurcharseOrderDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Rows for every status except "50"; it must be non-null when that path is taken, since its
     * size and elements are read without a check.
     */
    private List<SPOrderDetailBodyList> orderDetailList;
    /**
     * Rows for status "50" only; getItemCount calls size() on it directly, so it must be non-null
     * for that status.
     */
    private List<SPReceiptListInfoBody> receiptList;
    /**
     * Fixed at construction and never reassigned, so every holder this adapter creates is of the
     * same class.
     */
    private String orderStatus;
    private boolean selectionEnabled = false;
    /**
     * May be null; the click handler checks before calling it.
     */
    CheckItemListener checkItemListener;

    /**
     * The lists are stored as given, so later changes to them show only after the caller notifies
     * the adapter.
     */
    public SelfPurcharseOrderDetailAdapter(Context context, List<SPOrderDetailBodyList> orderDetailList, List<SPReceiptListInfoBody> receiptList, String orderStatus, CheckItemListener CheckItemListener) {
        this.context = context;
        this.orderDetailList = orderDetailList;
        this.receiptList = receiptList;
        this.orderStatus = orderStatus;
        this.checkItemListener = CheckItemListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the parent's context so the row picks up the RecyclerView's theme, while
        // the stored context is used later only for string resources.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType is ignored because the choice depends on orderStatus alone, not on the row.
        RecyclerView.ViewHolder viewHolder;
        //待确认
        if ("10".equals(orderStatus)) {
            // Inflating with attachToRoot false lets the RecyclerView attach the row itself and
            // still applies the parent's layout params.
            viewHolder = new TobeConfirmedHolder(inflater.inflate(R.layout.sp_recycle_item_purcharse_order_batch_confirm_goodsinfo, parent, false));
        } else if ("30".equals(orderStatus)) {
            //已确认
            viewHolder = new ConfirmedHolder(inflater.inflate(R.layout.sp_recycle_item_order_goods_info, parent, false));
        } else if ("50".equals(orderStatus)) {
            //已收货
            viewHolder = new HaveReceivedHolder(inflater.inflate(R.layout.sp_recycle_item_have_received, parent, false));
        } else {
            //其他
            viewHolder = new OtherHolder(inflater.inflate(R.layout.sp_recycle_item_detail_other, parent, false));
        }
        // The holder class chosen here decides which branch of onBindViewHolder runs.
        return viewHolder;
    }


    /**
     * Branches on the holder's class rather than on orderStatus, but because the holder was built
     * from the same status, the list read here is the one getItemCount sized.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any exception while binding a row is caught and ignored, so that row keeps whatever text
        // it had before.
        try {
            if (holder instanceof TobeConfirmedHolder) {
                final TobeConfirmedHolder tobeConfirmedHolder = (TobeConfirmedHolder) holder;
                // Declared final so the click listener below can reach the same model object;
                // toggling it changes the shared list element, not a copy.
                final SPOrderDetailBodyList spOrderDetailBodyList = orderDetailList.get(position);
                tobeConfirmedHolder.goodsName.setText(StringUtils.a(spOrderDetailBodyList.getBuyerProductName()));
                // Prefixes the currency sign U+00A5 to the formatted unit price, and the next line
                // prefixes "x" to the quantity, e.g. a quantity of 3 shows as "x3".
                tobeConfirmedHolder.goodsPrice.setText("\u00a5" + StringUtils.a(spOrderDetailBodyList.getUnitPrice()));
                tobeConfirmedHolder.goodsNum.setText("x" + StringUtils.a(spOrderDetailBodyList.getOrderQty()));
                tobeConfirmedHolder.goodsCode.setText(StringUtils.a(spOrderDetailBodyList.getBuyerProductCode()));
                tobeConfirmedHolder.orderValidity.setText(StringUtils.a(spOrderDetailBodyList.getDeliveryDate()));
                // The box is set from the model on every bind, which also resets a recycled holder
                // left checked by a previous row.
                tobeConfirmedHolder.selectBox.setChecked(spOrderDetailBodyList.isChecked());
                // A fresh listener is set on every bind so a recycled holder always acts on the
                // item now at its position.
                tobeConfirmedHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This flip of the box is overwritten two lines below, where the box is
                        // set from the model's new flag.
                        if (tobeConfirmedHolder.selectBox.isChecked()) {
                            tobeConfirmedHolder.selectBox.setChecked(false);
                        } else {
                            tobeConfirmedHolder.selectBox.setChecked(true);
                        }
                        // Toggles the model flag, e.g. false becomes true; this flag is what
                        // survives rebinding.
                        spOrderDetailBodyList.setChecked(!spOrderDetailBodyList.isChecked());
                        // Brings the box into line with the model, so the state passed to the
                        // listener equals the model's new flag.
                        tobeConfirmedHolder.selectBox.setChecked(spOrderDetailBodyList.isChecked());
                        // The listener receives the item and its new state, e.g. (item, true)
                        // after a tap that selects an unchecked row.
                        if (checkItemListener != null) {
                            checkItemListener.onCheckChanged(spOrderDetailBodyList, tobeConfirmedHolder.selectBox.isChecked());
                        }
                        // Rebinds every visible row, so each checkbox is redrawn from its model's
                        // flag after the change.
                        notifyDataSetChanged();
                    }
                });
            } else if (holder instanceof ConfirmedHolder) {
                ConfirmedHolder confirmedHolder = (ConfirmedHolder) holder;
                // Confirmed rows show the same five fields as the selectable rows, without the
                // checkbox or click handling.
                SPOrderDetailBodyList bodyList = orderDetailList.get(position);
                confirmedHolder.goodsName.setText(StringUtils.a(bodyList.getBuyerProductName()));
                confirmedHolder.goodsPrice.setText("\u00a5" + StringUtils.a(bodyList.getUnitPrice()));
                confirmedHolder.goodsNum.setText("x" + StringUtils.a(bodyList.getOrderQty()));
                confirmedHolder.goodsCode.setText(StringUtils.a(bodyList.getBuyerProductCode()));
                confirmedHolder.orderValidity.setText(StringUtils.a(bodyList.getDeliveryDate()));
            } else if (holder instanceof HaveReceivedHolder) {
                HaveReceivedHolder haveReceivedHolder = (HaveReceivedHolder) holder;
                // Status "50" reads receipt entries, whose getters differ from the order detail
                // model.
                SPReceiptListInfoBody bodyList = receiptList.get(position);
                haveReceivedHolder.goodsName.setText(StringUtils.a(bodyList.getProductName()));
                // Each resource string serves as the format pattern, with the field's value as its
                // single argument.
                haveReceivedHolder.goodsCode.setText(String.format(context.getResources().getString(R.string.sp_commodity_code), StringUtils.a(bodyList.getProductCode())));
                haveReceivedHolder.goodsItemSncode.setText(String.format(context.getResources().getString(R.string.sp_purcharse_suning_code), StringUtils.a(bodyList.getReceivedCode())));
                haveReceivedHolder.goodsSncode.setText(String.format(context.getResources().getString(R.string.sp_purcharse_suning_item_code), StringUtils.a(bodyList.getReceivedItem())));
                haveReceivedHolder.supplierCode.setText(String.format(context.getResources().getString(R.string.sp_purcharse_supplier_code), StringUtils.a(bodyList.getVendorRefNo())));
                haveReceivedHolder.orderItemPlatformCode.setText(String.format(context.getResources().getString(R.string.sp_purcharse_item_platform_order_code), StringUtils.a(bodyList.getOrderItem())));
                haveReceivedHolder.orderCode.setText(String.format(context.getResources().getString(R.string.sp_purcharse_item_order_code), StringUtils.a(bodyList.getSapnum())));
                haveReceivedHolder.orderItemCode.setText(String.format(context.getResources().getString(R.string.sp_purcharse_item_order_hcode), StringUtils.a(bodyList.getSapnumItem())));
                haveReceivedHolder.collectionQuantity.setText(String.format(context.getResources().getString(R.string.sp_collection_quantity), StringUtils.a(bodyList.getRcptQty())));
                haveReceivedHolder.rejectedQuantity.setText(String.format(context.getResources().getString(R.string.sp_rejected_quantity), StringUtils.a(bodyList.getRejectQty())));
                haveReceivedHolder.taxPrice.setText(String.format(context.getResources().getString(R.string.sp_tax_price), StringUtils.a(bodyList.getSumPrice())));
                haveReceivedHolder.address.setText(String.format(context.getResources().getString(R.string.sp_purcharse_adress), StringUtils.a(bodyList.getPlantName())));
            } else if (holder instanceof OtherHolder) {
                OtherHolder otherHolder = (OtherHolder) holder;
                SPOrderDetailBodyList bodyList = orderDetailList.get(position);
                otherHolder.goodsName.setText(StringUtils.a(bodyList.getBuyerProductName()));
                // Shows fields from the order detail model, each through its own resource pattern,
                // like the receipt branch above.
                otherHolder.goodsCode.setText(String.format(context.getResources().getString(R.string.sp_commodity_code), StringUtils.a(bodyList.getBuyerProductCode())));
                otherHolder.goodsItemCode.setText(String.format(context.getResources().getString(R.string.sp_purcharse_item_platform_order_code), StringUtils.a(bodyList.getItemNo())));
                otherHolder.orderCode.setText(String.format(context.getResources().getString(R.string.sp_purcharse_item_order_code), StringUtils.a(bodyList.getSapnum())));
                otherHolder.orderItemCode.setText(String.format(context.getResources().getString(R.string.sp_purcharse_item_order_hcode), StringUtils.a(bodyList.getSapnumItem())));
                otherHolder.orderDate.setText(String.format(context.getResources().getString(R.string.sp_purcharse_confirm_item_order_validity), StringUtils.a(bodyList.getDeliveryDate())));
                otherHolder.orderAddress.setText(String.format(context.getResources().getString(R.string.sp_purcharse_adress), StringUtils.a(bodyList.getPlantName())));
                otherHolder.orderNum.setText(String.format(context.getResources().getString(R.string.sp_collection_num), StringUtils.a(bodyList.getReceivedQty())));
                otherHolder.orderStatusText.setText(String.format(context.getResources().getString(R.string.sp_collection_stu), StringUtils.a(bodyList.getItemDeliveryStatusDesc())));
            }

        } catch (Exception e) {

        }
    }

    /**
     * Must stay in step with onBindViewHolder: a count from one list while binding reads the other
     * would go past its end.
     */
    @Override
    public int getItemCount() {
        // Status "50" counts receipts and everything else, null included, counts order lines.
        return "50".equals(orderStatus) ? receiptList.size() : orderDetailList.size();
    }


    //已确认
    class ConfirmedHolder extends RecyclerView.ViewHolder {
        private TextView goodsName;
        private TextView goodsPrice;
        private TextView goodsNum;
        private TextView goodsCode;
        private TextView orderValidity;

        /**
         * Looks up views once per holder so each bind only sets text.
         */
        public ConfirmedHolder(View itemView) {
            super(itemView);
            goodsName = (TextView) itemView.findViewById(R.id.tv_orderdetail_order_goods_name);
            goodsPrice = (TextView) itemView.findViewById(R.id.tv_orderdetail_order_goods_price);
            goodsNum = (TextView) itemView.findViewById(R.id.tv_orderdetail_order_goods_num);
            goodsCode = (TextView) itemView.findViewById(R.id.tv_orderdetail_order_goods_code);
            orderValidity = (TextView) itemView.findViewById(R.id.tv_orderdetail_order_validity);
        }
    }

    //待确认
    class TobeConfirmedHolder extends RecyclerView.ViewHolder {
        private TextView goodsName;
        private TextView goodsPrice;
        private TextView goodsNum;
        private TextView goodsCode;
        private TextView orderValidity;
        /**
         * Package-visible, unlike the text fields, and read both when binding and inside the click
         * listener.
         */
        CheckBox selectBox;
        private LinearLayout itemLayout;

        /**
         * itemLayout is the tap target for the whole row; the checkbox itself gets no listener
         * here.
         */
        public TobeConfirmedHolder(View itemView) {
            super(itemView);
            goodsName = (TextView) itemView.findViewById(R.id.tv_platform_purcharse_goods_name);
            goodsPrice = (TextView) itemView.findViewById(R.id.tv_purcharse_batch_confirm_goods_price);
            goodsNum = (TextView) itemView.findViewById(R.id.tv_purcharse_batch_confirm_goods_num);
            goodsCode = (TextView) itemView.findViewById(R.id.tv_purcharse_batch_confirm_goods_code);
            orderValidity = (TextView) itemView.findViewById(R.id.tv_purcharse_order_validity);
            selectBox = (CheckBox) itemView.findViewById(R.id.radio_btn_select_order);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_confirm);
        }
    }

    //已收货
    class HaveReceivedHolder extends RecyclerView.ViewHolder {
        private TextView goodsName;//商品名称
        private TextView goodsCode;//商品代码
        private TextView goodsItemSncode;//收货编号
        private TextView goodsSncode;//收货编号行
        private TextView supplierCode;//供应商
        private TextView orderItemPlatformCode;//订单行（平台）
        private TextView orderCode;//订单
        private TextView orderItemCode;//订单行（SAP）
        private TextView collectionQuantity;//收货数量
        private TextView rejectedQuantity;//拒收数量
        private TextView taxPrice;//含税金额
        private TextView address;//地址

        /**
         * Looks up all twelve receipt fields once; each is filled through a resource pattern in
         * onBindViewHolder.
         */
        public HaveReceivedHolder(View itemView) {
            super(itemView);
            goodsName = (TextView) itemView.findViewById(R.id.tv_have_goods_name);
            goodsCode = (TextView) itemView.findViewById(R.id.tv_have_goods_code);
            goodsItemSncode = (TextView) itemView.findViewById(R.id.tv_have_goods_item_sncode);
            goodsSncode = (TextView) itemView.findViewById(R.id.tv_have_goods_sncode);
            supplierCode = (TextView) itemView.findViewById(R.id.tv_have_order_supplier_code);
            orderItemPlatformCode = (TextView) itemView.findViewById(R.id.tv_have_order_item_code);
            orderCode = (TextView) itemView.findViewById(R.id.tv_have_order_code);
            orderItemCode = (TextView) itemView.findViewById(R.id.tv_order_item_code);
            collectionQuantity = (TextView) itemView.findViewById(R.id.tv_have_collection_quantity);
            rejectedQuantity = (TextView) itemView.findViewById(R.id.tv_have_rejected_quantity);
            taxPrice = (TextView) itemView.findViewById(R.id.tv_have_tax_price);
            address = (TextView) itemView.findViewById(R.id.tv_have_adress);
        }
    }

    //其他
    class OtherHolder extends RecyclerView.ViewHolder {
        private TextView goodsName;//商品名称
        private TextView goodsCode;//商品代码
        private TextView goodsItemCode;//订单行（平台）
        private TextView orderCode;//订单
        private TextView orderItemCode;//订单行(SAP)
        private TextView orderDate;//交货日期
        private TextView orderAddress;//地点
        private TextView orderNum;//数量
        private TextView orderStatusText;//交货状态

        /**
         * Looks up the nine views filled for statuses outside "10", "30" and "50".
         */
        public OtherHolder(View itemView) {
            super(itemView);
            goodsName = (TextView) itemView.findViewById(R.id.tv_other_goods_name);
            goodsCode = (TextView) itemView.findViewById(R.id.tv_other_goods_code);
            goodsItemCode = (TextView) itemView.findViewById(R.id.tv_other_goods_item_code);
            orderCode = (TextView) itemView.findViewById(R.id.tv_other_order_code);
            orderItemCode = (TextView) itemView.findViewById(R.id.tv_other_order_item_code);
            orderDate = (TextView) itemView.findViewById(R.id.tv_other_order_date);
            orderAddress = (TextView) itemView.findViewById(R.id.tv_other_order_adress);
            orderNum = (TextView) itemView.findViewById(R.id.tv_other_order_num);
            orderStatusText = (TextView) itemView.findViewById(R.id.tv_other_order_stu);
        }
    }

    /**
     * Implemented by the host screen to follow which order lines are selected; called only from
     * status "10" rows, after the model flag has changed, so info.isChecked() equals isChecked.
     */
    public interface CheckItemListener {
        void onCheckChanged(SPOrderDetailBodyList info, boolean isChecked);
    }
}
