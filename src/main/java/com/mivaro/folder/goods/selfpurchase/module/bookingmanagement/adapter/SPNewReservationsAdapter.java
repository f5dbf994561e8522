/*
 * Lists reservation order lines with a check box each and lets the user select a line by tapping
 * anywhere on its row. Binding fills eight text views from the body at the position and sets the
 * check box from that body's own checked flag, so the selection is stored in the data objects and
 * not in the recycled views. A row tap flips that flag, reports the new state to the
 * CheckItemListener given to the constructor, and redraws the whole list. The selection can
 * therefore be read back either from those callbacks or from isChecked on the list entries.
 */
package com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.goods.R;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.newcreate.NewReservationsBody;

import java.util.List;

/**
 * @Description 预定管理 新订购列表
 */

public class SPNewReservationsAdapter extends RecyclerView.Adapter<SPNewReservationsAdapter.ViewHolder> {
    /**
     * Must be non-null, since getItemCount calls size on it.
     */
    private List<NewReservationsBody> bodies;
    private Context context;
    /**
     * May be null; the row click checks it before reporting a change.
     */
    private CheckItemListener listener;

    public SPNewReservationsAdapter(Context context, List<NewReservationsBody> orderCode, CheckItemListener listener) {
        this.context = context;
        this.bodies = orderCode;
        this.listener = listener;
    }

    /**
     * 填充控件
     *
     * @param holder   holder
     * @param position 实体位置
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The catch covers any exception, so an out-of-range position or a failed format is
        // logged, and the row is left bound only as far as it got.
        try {
            final NewReservationsBody detailBean = bodies.get(position);
            if (detailBean == null) {
                return;
            }

            // 订单号码
            String orderCode = TextUtils.isEmpty(detailBean.getOrderCode()) ? "" : detailBean.getOrderCode();
            // 商品Name
            String orderName = TextUtils.isEmpty(detailBean.getProductName()) ? "" : detailBean.getProductName();
            // 商品编码
            String commodityCode = TextUtils.isEmpty(detailBean.getProductCode()) ? "" : detailBean.getProductCode();
            // 订单行号
            String orderItemNo = TextUtils.isEmpty(detailBean.getOrderItemNo()) ? "" : detailBean.getOrderItemNo();
            // 送货仓库编号
            String dcCode = TextUtils.isEmpty(detailBean.getDcCode()) ? "" : detailBean.getDcCode();
            // 送货仓库名称
            String warehouseName = TextUtils.isEmpty(detailBean.getPlantName()) ? "" : detailBean.getPlantName();
            // 送货日期
            String deliveryDate = TextUtils.isEmpty(detailBean.getDeliveryDate()) ? "" : detailBean.getDeliveryDate();
            // 实收数量
            String orderSuccessCount = TextUtils.isEmpty(detailBean.getOrderSuccessCount()) ? "" : detailBean.getOrderSuccessCount();
            // 采购量
            String purchasingVolume = TextUtils.isEmpty(detailBean.getOrderQty()) ? "" : detailBean.getOrderQty();

            holder.orderNumberView.setText(String.format(context.getResources().getString(R.string.sp_order_number), orderCode));
            holder.commodityNameView.setText(orderName);
            holder.commodityCodeView.setText(String.format(context.getResources().getString(R.string.sp_commodity_code), commodityCode));
            holder.orderCodeView.setText(String.format(context.getResources().getString(R.string.sp_order_line_number), orderItemNo));
            // The warehouse label joins name and code with full-width brackets: a plant name North
            // with dcCode 01 gives North（01）, and an empty code still leaves the empty brackets.
            holder.warehouseNameView.setText(String.format(context.getResources().getString(R.string.sp_warehouse_name), warehouseName + "（" + dcCode + "）"));
            holder.deliveryDateView.setText(String.format(context.getResources().getString(R.string.sp_delivery_date), deliveryDate));
            holder.amountReceivedView.setText(String.format(context.getResources().getString(R.string.sp_amount_received), orderSuccessCount));
            holder.purchasingVolumeView.setText(String.format(context.getResources().getString(R.string.sp_purchasing_volume), purchasingVolume));
            // Set from the data on every bind, so a recycled check box never keeps the state of
            // the row it showed before.
            holder.checkBox.setChecked(detailBean.isChecked());
            // A new listener is attached on each bind, replacing the one from this holder's
            // previous row, and it captures this row's body and holder.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.checkBox.isChecked()) {
                        holder.checkBox.setChecked(false);
                    } else {
                        holder.checkBox.setChecked(true);
                    }
                    // The body's flag is flipped and then written to the box, so after the tap the
                    // box and the data agree; a row whose body was false ends up checked and is
                    // reported as true.
                    detailBean.setChecked(!detailBean.isChecked());
                    holder.checkBox.setChecked(detailBean.isChecked());
                    // The listener receives the body object itself, together with the new state
                    // read back from the box.
                    if (listener != null) {
                        listener.itemChecked(detailBean, holder.checkBox.isChecked());
                    }
                    // Rebinds every visible row from the data, so each check box is reset from its
                    // body's flag.
                    notifyDataSetChanged();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取每一项的信息
     *
     * @param viewGroup 每一项
     * @param i         位置
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sp_item_new_reservations, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.bodies.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        // 订单号码，商品Name，商品编码，订单行号，送货仓库名称，送货日期，实收数量，采购量；选择
        private TextView orderNumberView,
                commodityNameView,
                commodityCodeView,
                orderCodeView,
                warehouseNameView,
                deliveryDateView,
                amountReceivedView,
                purchasingVolumeView;

        private CheckBox checkBox;
        private LinearLayout itemLayout;

        /**
         * Finds the views once for each inflated layout; item_new_reservation is the tappable row
         * container and is cast to LinearLayout, so it must be one in the item layout.
         */
        public ViewHolder(View view) {
            super(view);
            checkBox = (CheckBox) view.findViewById(R.id.cb_next_btn);
            // 订单号码
            orderNumberView = (TextView) view.findViewById(R.id.tv_order_number);
            // 商品Name
            commodityNameView = (TextView) view.findViewById(R.id.tv_commodity_name);
            // 商品编码
            commodityCodeView = (TextView) view.findViewById(R.id.tv_commodity_code);
            // 订单行号
            orderCodeView = (TextView) view.findViewById(R.id.tv_order_code);
            // 送货仓库名称
            warehouseNameView = (TextView) view.findViewById(R.id.tv_warehouse_name);
            // 送货日期
            deliveryDateView = (TextView) view.findViewById(R.id.tv_delivery_date);
            // 实收数量
            amountReceivedView = (TextView) view.findViewById(R.id.tv_amount_received);
            // 采购量
            purchasingVolumeView = (TextView) view.findViewById(R.id.tv_purchasing_volume);

            // 条目
            itemLayout = (LinearLayout) view.findViewById(R.id.item_new_reservation);
        }
    }

    /**
     * Called once per row tap with the tapped body and its new checked state.
     */
    public interface CheckItemListener {
        void itemChecked(NewReservationsBody detailBean, boolean isChecked);
    }
}
