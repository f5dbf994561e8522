/*
 * Displays orders with a checkbox so the user can select some of them, and stores the selection in
 * the OrderCheckModel objects themselves. The adapter owns its list, which starts empty. Callers
 * fill it through getOrders, notify the adapter, and later read each order's isCheck flag. bind
 * fills the order number, status, name and sale count, and writes checkbox changes back to the
 * order bound at that moment.
 */
package com.mivaro.medicalcenter.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.mivaro.medicalcenter.R;
import com.mivaro.medicalcenter.model.OrderCheckModel;

import java.util.ArrayList;
import java.util.List;

public class OrderCheckAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty and is filled through the reference that getOrders returns; after changing it,
     * the caller must notify the adapter.
     */
    private List<OrderCheckModel> orders = new ArrayList<>();

    @Override
    public int getItemCount() {
        if (orders == null) {
            return 0;
        }
        return orders.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.medical_item_order_check, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((VH) holder).bind(position);
    }


    class VH extends RecyclerView.ViewHolder {

        private CheckBox checkBox;

        private TextView numView;

        private TextView statusView;

        private TextView descView;

        private TextView countView;

        public VH(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.order_checkbox);
            numView = itemView.findViewById(R.id.order_num);
            statusView = itemView.findViewById(R.id.order_status);
            descView = itemView.findViewById(R.id.order_desc);
            countView = itemView.findViewById(R.id.order_count);
        }

        public final void bind(int position) {
            final OrderCheckModel order = orders.get(position);
            if (order == null) return;

            // The order number and, further down, the sale count are inserted into format strings
            // taken from resources.
            numView.setText(numView.getContext().getResources().getString(R.string.order_num, order.b2cOrderItemId));
            // detach the listener of a previously bound item before restoring the check state
            checkBox.setOnCheckedChangeListener(null);
            // Only status "10" shows the checkbox and restores its checked state from the order;
            // status "11" hides it. Each of the two sets its own fixed label and text color.
            if ("10".equals(order.filterStatus)) {
                statusView.setText("待清洗");
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(order.isCheck);
                statusView.setTextColor(descView.getResources().getColor(R.color.medical_color_f83a3a));
            } else if ("11".equals(order.filterStatus)) {
                statusView.setText("已清洗");
                checkBox.setVisibility(View.GONE);
                statusView.setTextColor(descView.getResources().getColor(R.color.medical_color_333333));

            }
            descView.setText(order.commodityName);
            countView.setText(numView.getContext().getResources().getString(R.string.order_deal_count, order.saleCnt));

            // Attached after setChecked, so restoring the saved state does not fire a write back
            // into the model. From here on, each tap sets isCheck on this order.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    order.isCheck = isChecked;
                }
            });
        }
    }

    /**
     * Returns the live list, not a copy, so the caller's edits change what the adapter shows.
     */
    public final List<OrderCheckModel> getOrders() {
        return orders;
    }
}
