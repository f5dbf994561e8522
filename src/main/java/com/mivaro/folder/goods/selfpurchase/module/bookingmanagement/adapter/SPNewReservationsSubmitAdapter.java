/*
 * Shows the reservation lines chosen for submitting again, each with a read-only quantity box and
 * edit and delete buttons. Binding fills five text views and the quantity box from the body at the
 * position. The adapter does not act on button clicks itself: each click is passed, with the row
 * view and adapter position, to an OnItemClickListener. That listener can only be set through
 * setOnItemClickListener after construction, because the constructor takes none, and until it is
 * set clicks are ignored.
 */
package com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.goods.R;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.newcreate.NewReservationsBody;

import java.util.List;

/**
 * @Description 重新预定list适配器
 */

public class SPNewReservationsSubmitAdapter extends RecyclerView.Adapter<SPNewReservationsSubmitAdapter.ViewHolder> {
    /**
     * Must be non-null, since getItemCount calls size on it; bind reads the entries again each
     * time a row is bound.
     */
    private List<NewReservationsBody> bodies;
    private Context context;
    /**
     * Null until setOnItemClickListener is called; onClick checks it before dispatching.
     */
    private OnItemClickListener listener;

    public SPNewReservationsSubmitAdapter(Context context, List<NewReservationsBody> bodies) {
        this.context = context;
        this.bodies = bodies;
    }

    /**
     * 填充控件
     *
     * @param holder   holder
     * @param position 实体位置
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Only a missing string resource is caught, and silently, so a row can stop partway with
        // earlier views already set and later ones, including the quantity box, unchanged.
        try {
            if (bodies == null || bodies.size() <= 0) {
                return;
            }

            NewReservationsBody detailBean = bodies.get(position);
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
            String plantName = TextUtils.isEmpty(detailBean.getPlantName()) ? "" : detailBean.getPlantName();
            // 送货日期
            String deliveryDate = TextUtils.isEmpty(detailBean.getDeliveryDate()) ? "" : detailBean.getDeliveryDate();
            // 实收数量
            String orderSuccessCount = TextUtils.isEmpty(detailBean.getOrderSuccessCount()) ? "" : detailBean.getOrderSuccessCount();
            // 采购量
            String purchasingVolume = TextUtils.isEmpty(detailBean.getOrderQty()) ? "" : detailBean.getOrderQty();

            holder.orderNumberView.setText(String.format(context.getResources().getString(R.string.sp_order_number), orderCode));
            holder.orderNameView.setText(orderName);
            holder.commodityCodeView.setText(String.format(context.getResources().getString(R.string.sp_commodity_code), commodityCode));
            // Uses the same bracketed form as the selection list: the plant name followed by
            // （code）.
            holder.warehouseNameView.setText(String.format(context.getResources().getString(R.string.sp_warehouse_name), plantName + "（" + dcCode + "）"));
            holder.deliveryDateView.setText(String.format(context.getResources().getString(R.string.sp_delivery_date), deliveryDate));
            // The quantity box shows the item's reserved count, the one that submit sends, on every
            // bind, so text from a recycled row never carries over.
            holder.quantityEdit.setText(TextUtils.isEmpty(detailBean.getOrderCount()) ? "" : detailBean.getOrderCount());
        } catch (Resources.NotFoundException e) {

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
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sp_item_booking_again, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.bodies.size();
    }

    /**
     * Serves as the click listener for both of its buttons and tells them apart by view id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        // 订单号码，商品Name，商品编码，送货仓库名称，送货日期
        private TextView orderNumberView,
                orderNameView,
                commodityCodeView,
                warehouseNameView,
                deliveryDateView;

        private EditText quantityEdit;
        private ImageButton editButton;
        private Button deleteButton;

        public ViewHolder(View view) {
            super(view);
            // 订单号码
            orderNumberView = (TextView) view.findViewById(R.id.tv_order_number_again);
            // 商品Name
            orderNameView = (TextView) view.findViewById(R.id.tv_order_name_again);
            // 商品编码
            commodityCodeView = (TextView) view.findViewById(R.id.tv_commodity_code_again);
            // 送货仓库名称
            warehouseNameView = (TextView) view.findViewById(R.id.tv_warehouse_name_again);
            // 送货日期
            deliveryDateView = (TextView) view.findViewById(R.id.tv_date_delivery_again);
            // 预约数量
            quantityEdit = (EditText) view.findViewById(R.id.edt_reservation_delivery_again);
            // Disabled at creation and never enabled in this adapter, so the box only displays the
            // count bound from the data.
            quantityEdit.setEnabled(false);
            // 编辑
            editButton = (ImageButton) view.findViewById(R.id.btn_edt_again);
            // 删除
            deleteButton = (Button) view.findViewById(R.id.btn_delete_again);

            deleteButton.setOnClickListener(this);
            editButton.setOnClickListener(this);
        }

        /**
         * getAdapterPosition is read at click time, so it follows moves and removals made after
         * binding; while the position is pending it is RecyclerView.NO_POSITION (-1), and the
         * listener gets that value as is.
         */
        @Override
        public void onClick(View view) {
            if (listener != null) {
                int id = view.getId();
                if (id == R.id.btn_edt_again) {
                    // The whole row, itemView, is passed to the listener, not the button that was
                    // clicked.
                    listener.onEdtClick(itemView, getAdapterPosition());
                } else if (id == R.id.btn_delete_again) {
                    listener.onDeleteClick(itemView, getAdapterPosition());
                }
            }
        }
    }

    /**
     * Receives edit and delete requests as a row view plus an adapter position; the adapter
     * neither removes nor edits entries itself, so the implementer has to change the list and
     * notify.
     */
    public interface OnItemClickListener {
        void onEdtClick(View view, int position);

        void onDeleteClick(View v, int position);
    }

    /**
     * Replaces any earlier listener; passing null makes both buttons' clicks no-ops.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
