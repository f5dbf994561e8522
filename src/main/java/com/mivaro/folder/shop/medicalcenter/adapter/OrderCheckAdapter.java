/*
 * Lists orders with a checkbox for selecting the ones still waiting. The adapter owns its list
 * from construction, and callers read and fill it through getDataList. bind shows order number,
 * status, description and sale count, and ties the checkbox to the model's isCheck flag, so the
 * list also records the user's choices.
 */
package com.mivaro.folder.shop.medicalcenter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.medicalcenter.model.OrderCheckModel;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>desc:订单查询适配器
 */
public class OrderCheckAdapter extends RecyclerView.Adapter<OrderCheckAdapter.VH> {
    //数据
    private List<OrderCheckModel> orders;

    /**
     * Starts with an empty owned list; rows appear only after callers add to the list from
     * getDataList and notify the adapter.
     */
    public OrderCheckAdapter() {
        orders = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(@NonNull VH viewHolder, int position) {
        viewHolder.bind(position);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.medical_item_order_check, viewGroup, false);
        return new VH(view);
    }

    //获取数据
    public List<OrderCheckModel> getDataList() {
        // Returns the live list, not a copy, so callers can both fill it and read isCheck flags
        // set by the checkboxes.
        return orders;
    }

    @Override
    public int getItemCount() {
        return orders == null ? 0 : orders.size();
    }

    class VH extends RecyclerView.ViewHolder {
        private CheckBox checkBox; //勾选框
        private TextView  orderNumView; //订单编号
        private TextView statusView; //订单状态
        private TextView descView; //描述
        private TextView countView; //交易量

        public VH(@NonNull View itemView) {
            super(itemView);

            checkBox = itemView.findViewById(R.id.order_checkbox);
            orderNumView = itemView.findViewById(R.id.order_num);
            statusView = itemView.findViewById(R.id.order_status);
            descView = itemView.findViewById(R.id.order_desc);
            countView = itemView.findViewById(R.id.order_count);
        }

        public void bind(int position) {
            // Indexes the outer list by adapter position; a null entry returns before any view or
            // listener is touched.
            OrderCheckModel order = orders.get(position);

            if (order == null) {
                return;
            }

            //复用的视图先解除旧的监听，避免改动上一条数据
            checkBox.setOnCheckedChangeListener(null);

            //订单号
            orderNumView.setText(orderNumView.getContext().getResources().getString(R.string.order_num, order.b2cOrderItemId));
            //订单状态
            if ("10".equals(order.filterStatus)) {
                // Filter status "10" shows the checkbox, restores its state from isCheck and
                // colours the status with the medical_color_f83a3a resource.
                statusView.setText("待清洗");
                checkBox.setVisibility(View.VISIBLE);
                // Runs while no listener is attached, so restoring the saved state does not itself
                // change any model.
                checkBox.setChecked(order.isCheck);
                statusView.setTextColor(descView.getResources().getColor(R.color.medical_color_f83a3a));
            } else if ("11".equals(order.filterStatus)) {
                // Status "11" hides the checkbox and uses the medical_color_333333 resource, so
                // such rows cannot be selected.
                statusView.setText("已清洗");
                checkBox.setVisibility(View.GONE);
                statusView.setTextColor(descView.getResources().getColor(R.color.medical_color_333333));
            }

            //描述
            descView.setText(order.commodityName);

            //交易量
            countView.setText(orderNumView.getContext().getResources().getString(R.string.order_deal_count, order.saleCnt));

            //选择、取消监听
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Updates the order captured for this bind, so the flag follows the row that
                    // is shown now.
                    order.isCheck = isChecked;
                }
            });
        }
    }
}
