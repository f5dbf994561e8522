/*
 * Shows a checkable list of reservation lines, one row per NewReservationsBody, and reports each
 * check change to a CheckItemListener. onCreateViewHolder inflates a row, and ViewHolder looks up
 * its views once. onBindViewHolder fills the texts from the body at that position and sets a click
 * handler on the whole row. The checked state lives in each body's checked flag, not in the views,
 * so the list passed in is shared state. A row click flips the flag, tells the listener, and then
 * rebinds every row so each checkbox is redrawn from its flag.
 */
package com.mivaro.selfpurchase.module.bookingmanagement.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.selfpurchase.R;
import com.mivaro.selfpurchase.module.bookingmanagement.model.newcreate.NewReservationsBody;

import java.util.List;

/**
 * 新增预定commodity list table
 */
public class SPNewReservationsAdapter extends RecyclerView.Adapter {

    /**
     * Used only to fetch the format strings during binding.
     */
    private Context context;
    /**
     * Held by reference, and its size is the item count, so it must not be null when the
     * RecyclerView asks for items.
     */
    private List<NewReservationsBody> bodies;
    /**
     * May be null, in which case row clicks still flip the flag but report nothing.
     */
    CheckItemListener checkItemListener;

    // 回调接口
    public interface CheckItemListener {
        /**
         * Called after the flag has been flipped, with the body and its new state.
         */
        void onItemChecked(NewReservationsBody body, boolean isChecked);
    }

    public SPNewReservationsAdapter(Context context, List<NewReservationsBody> list, CheckItemListener listener) {
        this.context = context;
        this.bodies = list;
        this.checkItemListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sp_item_new_reservations, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        try {
            // nb is final because the click handler below captures it; a null entry returns early
            // and leaves the recycled row showing its previous content.
            final NewReservationsBody nb = bodies.get(position);
            if (nb == null) {
                return;
            }
            // Null and empty values both become the empty string, so each format placeholder is
            // filled with "" rather than a missing value.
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
            viewHolder.commodityNameView.setText(productName);
            viewHolder.commodityCodeView.setText(String.format(context.getResources().getString(R.string.sp_commodity_code), productCode));
            viewHolder.orderCodeView.setText(String.format(context.getResources().getString(R.string.sp_order_line_number), orderItemNo));
            // Plant name and DC code are joined with full-width parentheses before formatting; for
            // plant "North" and an empty DC code the argument is "North（）".
            viewHolder.warehouseNameView.setText(String.format(context.getResources().getString(R.string.sp_warehouse_name), plantName + "（" + dcCode + "）"));
            viewHolder.deliveryDateView.setText(String.format(context.getResources().getString(R.string.sp_delivery_date), deliveryDate));
            viewHolder.amountReceivedView.setText(String.format(context.getResources().getString(R.string.sp_amount_received), orderSuccessCount));
            viewHolder.purchasingVolumeView.setText(String.format(context.getResources().getString(R.string.sp_purchasing_volume), orderQty));
            // 置checkbox
            viewHolder.checkBox.setChecked(nb.isChecked());
            // 整个item点击
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checkbox is toggled here and then set again from the flag two lines
                    // down, so what the row finally shows is the flipped flag.
                    if (viewHolder.checkBox.isChecked()) {
                        viewHolder.checkBox.setChecked(false);
                    } else {
                        viewHolder.checkBox.setChecked(true);
                    }
                    // Flipping the body's flag is what records the selection, and because rows are
                    // rebound from this flag it survives scrolling and recycling.
                    nb.setChecked(!nb.isChecked());
                    viewHolder.checkBox.setChecked(nb.isChecked());

                    if (checkItemListener != null) {
                        // Passes the same body object held in the list, together with the state
                        // just shown on the checkbox.
                        checkItemListener.onItemChecked(nb, viewHolder.checkBox.isChecked()); //此处非 nb.isChecked()
                    }
                    // Rebinds every row, which resets each checkbox from its body's flag and
                    // replaces each row's click handler.
                    notifyDataSetChanged();
                }
            });
        } catch (Exception exception) {
            // Any exception while binding is only printed, and the row keeps whatever texts were
            // set before the failure.
            exception.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Null entries are counted too; their rows bind to nothing.
        return bodies.size();
    }

    /**
     * Holds one row's views, looked up once per inflated row so that binding does no view
     * searches.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView orderNumberView;

        private TextView commodityNameView;

        private TextView commodityCodeView;

        private TextView orderCodeView;

        private TextView warehouseNameView;

        private TextView deliveryDateView;

        private TextView amountReceivedView;

        private TextView purchasingVolumeView;

        private LinearLayout itemLayout;

        /**
         * Its state is driven from the body's flag on bind and on click.
         */
        CheckBox checkBox;


        public ViewHolder(View view) {
            super(view);
            // The ids must exist in sp_item_new_reservations; a missing id gives a null view, and
            // binding then fails inside the catch.
            checkBox = (CheckBox) view.findViewById(R.id.cb_next_btn);
            orderNumberView = (TextView) view.findViewById(R.id.tv_order_number);
            commodityNameView = (TextView) view.findViewById(R.id.tv_commodity_name);
            commodityCodeView = (TextView) view.findViewById(R.id.tv_commodity_code);
            orderCodeView = (TextView) view.findViewById(R.id.tv_order_code);
            warehouseNameView = (TextView) view.findViewById(R.id.tv_warehouse_name);
            deliveryDateView = (TextView) view.findViewById(R.id.tv_delivery_date);
            amountReceivedView = (TextView) view.findViewById(R.id.tv_amount_received);
            purchasingVolumeView = (TextView) view.findViewById(R.id.tv_purchasing_volume);
            // The outer LinearLayout receives the row click that toggles selection.
            itemLayout = (LinearLayout) view.findViewById(R.id.item_new_reservation);
        }

    }

}
