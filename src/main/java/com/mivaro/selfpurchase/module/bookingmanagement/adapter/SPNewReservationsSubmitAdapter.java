/*
 * Shows the reservation lines chosen for submission, one row per NewReservationsBody, with order,
 * commodity, warehouse, delivery date and reserved quantity. Binding copies the body's values into
 * the row, and the quantity field is disabled, so changes go through the edit button. Each row's
 * edit and delete buttons call an OnItemClickListener with the row's adapter position and leave
 * the list change to the caller. The list is held by reference, so any change the caller makes to
 * it shows only after the adapter is notified.
 */
package com.mivaro.selfpurchase.module.bookingmanagement.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mivaro.selfpurchase.R;
import com.mivaro.selfpurchase.module.bookingmanagement.model.newcreate.NewReservationsBody;

import java.util.List;

/**
 * Rows here carry no checkbox or selection state, and all interaction goes through the listener.
 */
public class SPNewReservationsSubmitAdapter extends RecyclerView.Adapter {

    /**
     * Used only to read the format strings while binding.
     */
    private Context context;
    private List<NewReservationsBody> bodies;
    /**
     * Stays null until setOnItemClickListener is called, and button clicks are ignored until then.
     */
    private OnItemClickListener itemClickListener;

    public SPNewReservationsSubmitAdapter(Context context, List<NewReservationsBody> list) {
        this.context = context;
        this.bodies = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sp_item_booking_again, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        try {
            // Guards against a missing or empty list before indexing it.
            if (bodies == null || bodies.size() <= 0) {
                return;
            }
            NewReservationsBody nb = bodies.get(position);
            if (nb == null) {
                return;
            }
            // Null and empty values both become "", so no placeholder is filled with null.
            String orderCode = TextUtils.isEmpty(nb.getOrderCode()) ? "" : nb.getOrderCode();
            String productName = TextUtils.isEmpty(nb.getProductName()) ? "" : nb.getProductName();
            String productCode = TextUtils.isEmpty(nb.getProductCode()) ? "" : nb.getProductCode();
            String orderItemNo = TextUtils.isEmpty(nb.getOrderItemNo()) ? "" : nb.getOrderItemNo();
            String dcCode = TextUtils.isEmpty(nb.getDcCode()) ? "" : nb.getDcCode();
            String plantName = TextUtils.isEmpty(nb.getPlantName()) ? "" : nb.getPlantName();
            String deliveryDate = TextUtils.isEmpty(nb.getDeliveryDate()) ? "" : nb.getDeliveryDate();
            String orderSuccessCount = TextUtils.isEmpty(nb.getOrderSuccessCount()) ? "" : nb.getOrderSuccessCount();
            String orderQty = TextUtils.isEmpty(nb.getOrderQty()) ? "" : nb.getOrderQty();

            viewHolder.orderNumberView.setText(String.format(context.getResources().getString(R.string.sp_order_number), orderCode));
            viewHolder.orderNameView.setText(productName);
            viewHolder.commodityCodeView.setText(String.format(context.getResources().getString(R.string.sp_commodity_code), productCode));
            // For plant "East" and DC code "D01" the argument is "East（D01）"; with both empty it
            // is "（）".
            viewHolder.warehouseNameView.setText(String.format(context.getResources().getString(R.string.sp_warehouse_name), plantName + "（" + dcCode + "）"));
            viewHolder.deliveryDateView.setText(String.format(context.getResources().getString(R.string.sp_delivery_date), deliveryDate));
            // The field shows the item's reserved count, the one that submit sends, on every bind
            // so a recycled row shows no quantity left over from another item.
            viewHolder.quantityEdit.setText(TextUtils.isEmpty(nb.getOrderCount()) ? "" : nb.getOrderCount());
        } catch (Resources.NotFoundException e) {
            // a missing string resource leaves the item unbound
        }
    }

    @Override
    public int getItemCount() {
        return bodies.size();
    }

    /**
     * 为Item设置点击监听
     *
     * @param listener
     */
    public final void setOnItemClickListener(OnItemClickListener listener) {
        // Passing null turns the buttons off again, since onClick returns at once without a
        // listener.
        itemClickListener = listener;
    }

    /**
     * @Description: 点击接口
     */
    public interface OnItemClickListener {
        /**
         * 编辑
         */
        void onEditClick(int position);

        /**
         * delete
         */
        void onDeleteClick(int position);
    }


    /**
     * Each holder is the click listener for both of its buttons and tells them apart by view id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView orderNumberView;

        private TextView orderNameView;

        private TextView commodityCodeView;

        private TextView warehouseNameView;

        private TextView deliveryDateView;

        /**
         * Shows the reserved quantity; it is disabled right after lookup, so users cannot type
         * into it.
         */
        private EditText quantityEdit;

        private ImageButton editButton;

        private Button deleteButton;

        public ViewHolder(View view) {
            super(view);
            orderNumberView = (TextView) view.findViewById(R.id.tv_order_number_again);
            orderNameView = (TextView) view.findViewById(R.id.tv_order_name_again);
            commodityCodeView = (TextView) view.findViewById(R.id.tv_commodity_code_again);
            warehouseNameView = (TextView) view.findViewById(R.id.tv_warehouse_name_again);
            deliveryDateView = (TextView) view.findViewById(R.id.tv_date_delivery_again);
            // The id must exist in sp_item_booking_again, because setEnabled on the next line
            // would throw if this lookup returned null.
            quantityEdit = (EditText) view.findViewById(R.id.edt_reservation_delivery_again);
            // 是否可编辑
            quantityEdit.setEnabled(false);
            editButton = (ImageButton) view.findViewById(R.id.btn_edt_again);
            deleteButton = (Button) view.findViewById(R.id.btn_delete_again);
            // Registered once per inflated row, so recycled rows keep these listeners, and the
            // position is read at click time instead of being stored.
            deleteButton.setOnClickListener(this);
            editButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener == null) {
                return;
            }
            int id = v.getId();
            if (id == R.id.btn_edt_again) {
                // Reading getAdapterPosition at click time gives the row's current place in the
                // list; while the row has no adapter position it returns RecyclerView.NO_POSITION
                // (-1), and that value is passed on unchecked.
                itemClickListener.onEditClick(getAdapterPosition());
            } else if (id == R.id.btn_delete_again) {
                itemClickListener.onDeleteClick(getAdapterPosition());
            }
        }

    }


}
