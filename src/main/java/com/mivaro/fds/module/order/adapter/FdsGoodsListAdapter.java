/*
 * Lists at most two goods lines of an order, each row showing a picture, name, price, quantity and
 * line status, plus up to four optional codes or times. The constructor stores the detail list and
 * three order-level strings. onBindViewHolder reads one FDSOrderDetail per row and hides each
 * optional view whose value is empty. Tapping a row opens FDSOrderDetailActivity with the
 * order-level strings, not with that row's own item number, so every row of one adapter opens the
 * same order.
 */
package com.mivaro.fds.module.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.fds.R;
import com.mivaro.fds.module.order.model.FDSOrderDetail;
import com.mivaro.fds.module.order.ui.FDSOrderDetailActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class FdsGoodsListAdapter extends RecyclerView.Adapter<FdsGoodsListAdapter.GoodsListHolder> {
    private Context context;
    private List<FDSOrderDetail> details;
    /**
     * Order-level code passed to the detail screen; onBindViewHolder declares a local with the
     * same name for the line's item number, hence the qualified access in the click handler.
     */
    private String orderCode;
    private String nowDate;
    private String overYearCdTime;

    public FdsGoodsListAdapter(List<FDSOrderDetail> details, String orderCode, Context context, String nowDate, String overYearCdTime) {
        this.orderCode = orderCode;
        this.nowDate = nowDate;
        this.overYearCdTime = overYearCdTime;
        this.context = context;
        // A null list becomes an empty one, so getItemCount and binding never dereference null.
        this.details = details == null ? new ArrayList<>() : details;
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsListHolder holder, int position) {
        // Any exception thrown while binding is caught and dropped, so the row keeps whatever was
        // set before the failing step.
        try {
            FDSOrderDetail orderDetail = details.get(position);

            // A null entry returns early and leaves the holder showing what it last displayed.
            if (EmptyUtil.isNull(orderDetail)) {
                return;
            }

            // Empty name, status and picture URL values are turned into "" here; price, quantity
            // and the codes are tested one by one further down.
            String productName = EmptyUtil.isEmptyString(orderDetail.getCmmdtyName()) ? "" : orderDetail.getCmmdtyName();
            String price = orderDetail.getPrice();
            String num = orderDetail.getSaleQty();
            String status = EmptyUtil.isEmptyString(orderDetail.getOrderItemStatusDesc()) ? "" : orderDetail.getOrderItemStatusDesc();
            String picUrl = EmptyUtil.isEmptyString(orderDetail.getCmmdtyUrl()) ? "" : orderDetail.getCmmdtyUrl();
            String orderCode = orderDetail.getOmsOrderItemNo();
            String purchaseCode = orderDetail.getPurchaseOrderCode();
            String receiptCode = orderDetail.getReceiveCode();
            String askArrivalTime = orderDetail.getHopeArrivalTime();

            ImageLoadUtils.loadBitmapWithPlaceholder(context, holder.picture, picUrl, R.drawable.default_small);
            holder.productName.setText(productName);
            // A price of "12.50" is shown as "¥12.50"; an empty price hides the view rather than
            // showing a bare currency sign.
            if (!EmptyUtil.isEmptyString(price)) {
                holder.unitPrice.setVisibility(View.VISIBLE);
                holder.unitPrice.setText("¥" + price);
            } else {
                holder.unitPrice.setVisibility(View.GONE);
            }

            // A quantity of "3" becomes "x3"; an empty quantity hides the view.
            if (!EmptyUtil.isEmptyString(num)) {
                holder.saleNum.setVisibility(View.VISIBLE);
                holder.saleNum.setText("x" + num);
            } else {
                holder.saleNum.setVisibility(View.GONE);
            }
            // A new listener is set on every bind; it reads the adapter fields through
            // FdsGoodsListAdapter.this, so the extras are the same for every row.
            holder.goodsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent();
                    intent.setClass(context, FDSOrderDetailActivity.class);
                    bundle.putString("orderCode", FdsGoodsListAdapter.this.orderCode);
                    bundle.putString("nowDate", FdsGoodsListAdapter.this.nowDate);
                    bundle.putString("overYearCdTime", FdsGoodsListAdapter.this.overYearCdTime);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            holder.lineStatus.setText(status);

            // Each of the four optional values below follows the same rule: a non-empty value is
            // inserted into a format string resource and shown, and an empty one hides the view,
            // so a recycled row does not keep an old value.
            if (!EmptyUtil.isEmptyString(orderCode)) {
                holder.orderCodeView.setVisibility(View.VISIBLE);
                holder.orderCodeView.setText(String.format(context.getResources().getString(R.string.fds_order_code), orderCode));
            } else {
                holder.orderCodeView.setVisibility(View.GONE);
            }

            if (!EmptyUtil.isEmptyString(purchaseCode)) {
                holder.purchaseCode.setVisibility(View.VISIBLE);
                holder.purchaseCode.setText(String.format(context.getResources().getString(R.string.fds_purchase_code), purchaseCode));
            } else {
                holder.purchaseCode.setVisibility(View.GONE);
            }

            if (!EmptyUtil.isEmptyString(receiptCode)) {
                holder.receiptCode.setVisibility(View.VISIBLE);
                holder.receiptCode.setText(String.format(context.getResources().getString(R.string.fds_receipt_code), receiptCode));
            } else {
                holder.receiptCode.setVisibility(View.GONE);
            }

            if (!EmptyUtil.isEmptyString(askArrivalTime)) {
                holder.arrivalTime.setVisibility(View.VISIBLE);
                holder.arrivalTime.setText(String.format(context.getResources().getString(R.string.fds_ask_arrival_time), askArrivalTime));
            } else {
                holder.arrivalTime.setVisibility(View.GONE);
            }

        } catch (Exception e) {

        }

    }

    @NonNull
    @Override
    public GoodsListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_goods_list, parent, false);
        return new GoodsListHolder(view);
    }

    @Override
    public int getItemCount() {
        // Caps the list at two rows: with five details only positions 0 and 1 are bound, with one
        // detail there is one row, and with none the list is empty.
        return details.size() <= 2 ? details.size() : 2;
    }

    /**
     * Inner holder whose private views are read directly by the enclosing adapter, which Java
     * allows for nested classes.
     */
    public class GoodsListHolder extends RecyclerView.ViewHolder {
        private ImageView picture;
        private TextView productName;
        private TextView unitPrice;
        private TextView saleNum;
        private TextView lineStatus;
        private LinearLayout goodsLayout;
        private TextView orderCodeView;
        private TextView purchaseCode;
        private TextView receiptCode;
        private TextView arrivalTime;

        public GoodsListHolder(@NonNull View itemView) {
            super(itemView);
            goodsLayout = itemView.findViewById(R.id.layout_goods);
            picture = itemView.findViewById(R.id.iv_goods_pic);
            productName = itemView.findViewById(R.id.tv_product_name);
            unitPrice = itemView.findViewById(R.id.tv_unit_price);
            saleNum = itemView.findViewById(R.id.tv_sale_num);
            lineStatus = itemView.findViewById(R.id.tv_line_status);
            orderCodeView = itemView.findViewById(R.id.tv_order_code);
            receiptCode = itemView.findViewById(R.id.tv_receipt_code);
            arrivalTime = itemView.findViewById(R.id.tv_ask_arrival_time);
            purchaseCode = itemView.findViewById(R.id.tv_purchase_code);
        }
    }
}
