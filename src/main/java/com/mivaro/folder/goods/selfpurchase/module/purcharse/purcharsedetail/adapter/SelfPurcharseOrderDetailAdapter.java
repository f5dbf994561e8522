/*
 * Shows the line items of one self-purchase order in a RecyclerView, using one of four row layouts
 * chosen by the order status given at construction. The status also decides the data source:
 * receipt records for "50", order detail items for every other status. Each row kind has a view
 * holder that looks up its views once and a bind method that fills them from the model, with null
 * fields shown as empty text. Only the to-be-confirmed layout is interactive: tapping a row flips
 * the item's checked flag, reports it through CheckItemListener and redraws the list.
 */
package com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharsedetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.goods.R;
import com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharsedetail.model.SPOrderDetailBodyList;
import com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharsedetail.model.SPReceiptListInfoBody;
import com.mivaro.openplatform.framework.utils.StringUtils;

import java.util.List;

public class SelfPurcharseOrderDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private String orderStatus;//10-待确认/30-已确认/50-已接单
    private CheckItemListener checkListener;
    /**
     * Source for rows under every status except "50"; must be non-null then, because getItemCount
     * calls size() on it.
     */
    private List<SPOrderDetailBodyList> orderDetails;
    /**
     * Source for rows only when the status is "50"; it may be null under other statuses, since it
     * is never read then.
     */
    private List<SPReceiptListInfoBody> receiptList;

    /**
     * The lists are stored as given, not copied, so changes the caller makes to them show up after
     * the next notify call.
     */
    public SelfPurcharseOrderDetailAdapter(Context c, List<SPOrderDetailBodyList> lists, List<SPReceiptListInfoBody> receiptList, String status, CheckItemListener checkListener) {
        this.context = c;
        this.orderDetails = lists;
        this.receiptList = receiptList;
        this.orderStatus = status;
        this.checkListener = checkListener;
    }

    @Override
    public int getItemCount() {
        // The count must come from the same list the bind method reads, or get(position) would run
        // past its end. A null status falls through to orderDetails.
        if ("50".equals(orderStatus)) {
            return receiptList.size();
        } else {
            return orderDetails.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any exception while binding is caught and dropped, so a row that fails keeps whatever
        // text its recycled views last held.
        try {
            if (holder instanceof TobeConfirmedHolder) {
                bindTobeConfirmedHolder((TobeConfirmedHolder) holder, position);
            } else if (holder instanceof ConfirmedHolder) {
                bindConfirmedHolder((ConfirmedHolder) holder, position);
            } else if (holder instanceof HaveReceivedHolder) {
                bindHaveReceivedHolder((HaveReceivedHolder) holder, position);
            } else if (holder instanceof OtherHolder) {
                bindOtherHolder((OtherHolder) holder, position);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = null;
        // The status check here must match the one in getItemCount: "10" and "30" both read
        // orderDetails, "50" reads receiptList.
        if ("10".equals(orderStatus)) {
            view = inflater.inflate(R.layout.sp_recycle_item_purcharse_order_batch_confirm_goodsinfo, parent, false);
            return new TobeConfirmedHolder(view);
        } else if ("30".equals(orderStatus)) {
            view = inflater.inflate(R.layout.sp_recycle_item_order_goods_info, parent, false);
            return new ConfirmedHolder(view);
        } else if ("50".equals(orderStatus)) {  //已接单
            view = inflater.inflate(R.layout.sp_recycle_item_have_received, parent, false);
            return new HaveReceivedHolder(view);
        } else {
            view = inflater.inflate(R.layout.sp_recycle_item_detail_other, parent, false);
            return new OtherHolder(view);
        }
    }

    private void bindTobeConfirmedHolder(TobeConfirmedHolder holder, int position) {
        // Declared final so the click listener below can read and update this item.
        final SPOrderDetailBodyList list = orderDetails.get(position);
        holder.goodsName.setText(StringUtils.emptyIfNull(list.getBuyerProductName()));
        holder.goodsPrice.setText("¥" + StringUtils.emptyIfNull(list.getUnitPrice()));
        holder.goodsNum.setText("x" + StringUtils.emptyIfNull(list.getOrderQty()));
        holder.goodsCode.setText(StringUtils.emptyIfNull(list.getBuyerProductCode()));
        holder.orderValidity.setText(StringUtils.emptyIfNull(list.getDeliveryDate()));
        holder.checkBox.setChecked(list.isChecked());
        // The listener is set again on every bind, so a recycled view always acts on the item at
        // its current position.
        holder.itemConfirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.checkBox.isChecked()) {
                    holder.checkBox.setChecked(false);
                } else {
                    holder.checkBox.setChecked(true);
                }
                list.setChecked(!list.isChecked());
                holder.checkBox.setChecked(list.isChecked());
                // The listener is optional; with null, the model flag still changes.
                if (checkListener != null) {
                    checkListener.itemChecked(list, holder.checkBox.isChecked());
                }
                // Redraws every row from its model flag, so the check state survives recycling and
                // scrolling.
                SelfPurcharseOrderDetailAdapter.this.notifyDataSetChanged();
            }
        });
    }

    private void bindConfirmedHolder(ConfirmedHolder holder, int position) {
        SPOrderDetailBodyList list = orderDetails.get(position);
        holder.goodsName.setText(StringUtils.emptyIfNull(list.getBuyerProductName()));
        holder.goodsPrice.setText("¥" + StringUtils.emptyIfNull(list.getUnitPrice()));
        holder.goodsNum.setText("x" + StringUtils.emptyIfNull(list.getOrderQty()));
        holder.goodsCode.setText(StringUtils.emptyIfNull(list.getBuyerProductCode()));
        holder.orderValidity.setText(StringUtils.emptyIfNull(list.getDeliveryDate()));
    }

    /**
     * Reached only when the status is "50", so positions line up with receiptList.size() from
     * getItemCount.
     */
    private void bindHaveReceivedHolder(HaveReceivedHolder holder, int position) {
        SPReceiptListInfoBody body = receiptList.get(position);
        holder.goodsName.setText(StringUtils.emptyIfNull(body.getProductName()));
        // Each label is a string resource used as a format template, with the field as its one
        // argument; a null field becomes an empty string before formatting.
        holder.goodsCode.setText(String.format(context.getResources().getString(R.string.sp_commodity_code), StringUtils.emptyIfNull(body.getProductCode())));
        holder.itemSnCode.setText(String.format(context.getResources().getString(R.string.sp_purcharse_suning_code), StringUtils.emptyIfNull(body.getReceivedCode())));
        holder.snCode.setText(String.format(context.getResources().getString(R.string.sp_purcharse_suning_item_code), StringUtils.emptyIfNull(body.getReceivedItem())));
        holder.supplierCode.setText(String.format(context.getResources().getString(R.string.sp_purcharse_supplier_code), StringUtils.emptyIfNull(body.getVendorRefNo())));
        holder.orderItemCode.setText(String.format(context.getResources().getString(R.string.sp_purcharse_item_platform_order_code), StringUtils.emptyIfNull(body.getOrderItem())));
        holder.sapOrderCode.setText(String.format(context.getResources().getString(R.string.sp_purcharse_item_order_code), StringUtils.emptyIfNull(body.getSapnum())));
        holder.sapItemCode.setText(String.format(context.getResources().getString(R.string.sp_purcharse_item_order_hcode), StringUtils.emptyIfNull(body.getSapnumItem())));
        holder.collectionQuantity.setText(String.format(context.getResources().getString(R.string.sp_collection_quantity), StringUtils.emptyIfNull(body.getRcptQty())));
        holder.rejectedQuantity.setText(String.format(context.getResources().getString(R.string.sp_rejected_quantity), StringUtils.emptyIfNull(body.getRejectQty())));
        holder.taxPrice.setText(String.format(context.getResources().getString(R.string.sp_tax_price), StringUtils.emptyIfNull(body.getSumPrice())));
        holder.address.setText(String.format(context.getResources().getString(R.string.sp_purcharse_adress), StringUtils.emptyIfNull(body.getPlantName())));
    }

    /**
     * Used for statuses other than 10, 30 and 50. It shows the same kind of labeled fields as the
     * received rows, but reads order detail items.
     */
    private void bindOtherHolder(OtherHolder holder, int position) {
        SPOrderDetailBodyList list = orderDetails.get(position);
        holder.goodsName.setText(StringUtils.emptyIfNull(list.getBuyerProductName()));
        holder.goodsCode.setText(String.format(context.getResources().getString(R.string.sp_commodity_code), StringUtils.emptyIfNull(list.getBuyerProductCode())));
        holder.goodsItemCode.setText(String.format(context.getResources().getString(R.string.sp_purcharse_item_platform_order_code), StringUtils.emptyIfNull(list.getItemNo())));
        holder.orderCode.setText(String.format(context.getResources().getString(R.string.sp_purcharse_item_order_code), StringUtils.emptyIfNull(list.getSapnum())));
        holder.orderItemCode.setText(String.format(context.getResources().getString(R.string.sp_purcharse_item_order_hcode), StringUtils.emptyIfNull(list.getSapnumItem())));
        holder.orderDate.setText(String.format(context.getResources().getString(R.string.sp_purcharse_confirm_item_order_validity), StringUtils.emptyIfNull(list.getDeliveryDate())));
        holder.orderAddress.setText(String.format(context.getResources().getString(R.string.sp_purcharse_adress), StringUtils.emptyIfNull(list.getPlantName())));
        holder.orderNum.setText(String.format(context.getResources().getString(R.string.sp_collection_num), StringUtils.emptyIfNull(list.getReceivedQty())));
        holder.orderStatusDesc.setText(String.format(context.getResources().getString(R.string.sp_collection_stu), StringUtils.emptyIfNull(list.getItemDeliveryStatusDesc())));
    }

    /**
     * Finds its views by id once when it is created, so binding does no lookups.
     */
    class TobeConfirmedHolder extends RecyclerView.ViewHolder {
        private TextView goodsName, goodsPrice, goodsNum, goodsCode, orderValidity;
        private CheckBox checkBox;
        /**
         * The whole row area takes the tap that toggles the checkbox.
         */
        private LinearLayout itemConfirmLayout;

        public TobeConfirmedHolder(View view) {
            super(view);
            goodsName = (TextView) view.findViewById(R.id.tv_platform_purcharse_goods_name);
            goodsPrice = (TextView) view.findViewById(R.id.tv_purcharse_batch_confirm_goods_price);
            goodsNum = (TextView) view.findViewById(R.id.tv_purcharse_batch_confirm_goods_num);
            goodsCode = (TextView) view.findViewById(R.id.tv_purcharse_batch_confirm_goods_code);
            orderValidity = (TextView) view.findViewById(R.id.tv_purcharse_order_validity);
            checkBox = (CheckBox) view.findViewById(R.id.radio_btn_select_order);
            itemConfirmLayout = (LinearLayout) view.findViewById(R.id.ll_item_confirm);
        }
    }

    class ConfirmedHolder extends RecyclerView.ViewHolder {
        private TextView goodsName, goodsPrice, goodsNum, goodsCode, orderValidity;

        public ConfirmedHolder(View view) {
            super(view);
            goodsName = (TextView) view.findViewById(R.id.tv_orderdetail_order_goods_name);
            goodsPrice = (TextView) view.findViewById(R.id.tv_orderdetail_order_goods_price);
            goodsNum = (TextView) view.findViewById(R.id.tv_orderdetail_order_goods_num);
            goodsCode = (TextView) view.findViewById(R.id.tv_orderdetail_order_goods_code);
            orderValidity = (TextView) view.findViewById(R.id.tv_orderdetail_order_validity);
        }
    }

    class HaveReceivedHolder extends RecyclerView.ViewHolder {
        private TextView goodsName, goodsCode, itemSnCode, snCode, supplierCode, orderItemCode,
                sapOrderCode, sapItemCode, collectionQuantity, rejectedQuantity, taxPrice, address;

        public HaveReceivedHolder(View view) {
            super(view);
            goodsName = (TextView) view.findViewById(R.id.tv_have_goods_name);
            goodsCode = (TextView) view.findViewById(R.id.tv_have_goods_code);
            itemSnCode = (TextView) view.findViewById(R.id.tv_have_goods_item_sncode);
            snCode = (TextView) view.findViewById(R.id.tv_have_goods_sncode);
            supplierCode = (TextView) view.findViewById(R.id.tv_have_order_supplier_code);
            orderItemCode = (TextView) view.findViewById(R.id.tv_have_order_item_code);
            sapOrderCode = (TextView) view.findViewById(R.id.tv_have_order_code);
            sapItemCode = (TextView) view.findViewById(R.id.tv_order_item_code);
            collectionQuantity = (TextView) view.findViewById(R.id.tv_have_collection_quantity);
            rejectedQuantity = (TextView) view.findViewById(R.id.tv_have_rejected_quantity);
            taxPrice = (TextView) view.findViewById(R.id.tv_have_tax_price);
            address = (TextView) view.findViewById(R.id.tv_have_adress);
        }
    }

    class OtherHolder extends RecyclerView.ViewHolder {
        private TextView goodsName, goodsCode, goodsItemCode, orderCode, orderItemCode,
                orderDate, orderAddress, orderNum, orderStatusDesc;

        public OtherHolder(View view) {
            super(view);
            goodsName = (TextView) view.findViewById(R.id.tv_other_goods_name);
            goodsCode = (TextView) view.findViewById(R.id.tv_other_goods_code);
            goodsItemCode = (TextView) view.findViewById(R.id.tv_other_goods_item_code);
            orderCode = (TextView) view.findViewById(R.id.tv_other_order_code);
            orderItemCode = (TextView) view.findViewById(R.id.tv_other_order_item_code);
            orderDate = (TextView) view.findViewById(R.id.tv_other_order_date);
            orderAddress = (TextView) view.findViewById(R.id.tv_other_order_adress);
            orderNum = (TextView) view.findViewById(R.id.tv_other_order_num);
            orderStatusDesc = (TextView) view.findViewById(R.id.tv_other_order_stu);
        }
    }

    /**
     * Called after a tap has flipped an item's checked flag, with the item and its new state.
     */
    public interface CheckItemListener {
        void itemChecked(SPOrderDetailBodyList list, boolean isChecked);
    }
}
