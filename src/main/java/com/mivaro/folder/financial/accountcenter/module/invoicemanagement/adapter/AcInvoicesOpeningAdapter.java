/*
 * Adapter for groups of invoices that can be issued. Each group row contains its own nested
 * RecyclerView, backed by AcOpeningItemAdapter over a list owned by the holder. bindData copies
 * the group's service list into that list, marks the select-all button when every item is checked,
 * and shows the total of the checked amounts. Selection is kept inside one group at a time:
 * select-all and child-item taps uncheck items in the other groups, redraw the whole outer list
 * and post an AcStoreEvent with id 2021 on the default EventBus.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.event.EventBus;
import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.openinginvoiceslist.openingInvoicesListBody;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.openinginvoiceslist.openingInvoicesListItemBody;
import com.mivaro.folder.financial.accountcenter.utils.AcStoreEvent;
import com.mivaro.folder.financial.accountcenter.utils.AcUtility;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 开票列表展示 适配器
 */
public class AcInvoicesOpeningAdapter extends RecyclerView.Adapter<AcInvoicesOpeningAdapter.ViewHolder> {
    private List<openingInvoicesListBody> bodies; // 待开具发票数据源
    private Context context;
    /**
     * Shared by every holder and recomputed by calculateTotal during each bind, so it only holds
     * the total of the group most recently bound.
     */
    double totalAmount = 0;  // 总金额
    private OnItemClickListener itemClickListener; // 事件回调监听器


    public interface OnItemClickListener {
        public void onInfoClick(View btn, int position); // 查看详情回调
    }


    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        private TextView typeView;    // 类型view
        private TextView openInfoView; // 查看详情
        private TextView moneySumView; // 金额总和
        private Button batchButton; // 全选按钮
        private RecyclerView itemList; // 待开具发票列表
        /**
         * The nested adapter keeps this same list instance, so bindData has to clear and refill it
         * rather than replace it for the inner rows to change.
         */
        private List<openingInvoicesListItemBody> items = new ArrayList<>(); // 所有Item
        private AcOpeningItemAdapter itemAdapter;


        public ViewHolder(View itemView) {
            super(itemView);
           typeView = (TextView) itemView.findViewById(R.id.tv_type);
          openInfoView  = (TextView) itemView.findViewById(R.id.tv_open_info);
         moneySumView  = (TextView) itemView.findViewById(R.id.tv_money_sum);
           batchButton  = (Button) itemView.findViewById(R.id.btn_batch_all);

            openInfoView.setOnClickListener(this);
            itemList = (RecyclerView) itemView.findViewById(R.id.rl_list);
            itemList.setItemAnimator(new DefaultItemAnimator());
            itemList.setHasFixedSize(true);
            itemList.setFocusableInTouchMode(false);
            // Uses the outer adapter's context, which the constructor sets before any holder can
            // be created.
            itemList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

            itemAdapter = new AcOpeningItemAdapter(context, items);
            itemList.setAdapter(itemAdapter);

        }
        /**
         * setBackground needs API 16, hence the annotation here and on onBindViewHolder.
         */
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        public void bindData(int position) {
            try {
                // Any exception during binding, including an out-of-range position, is caught at
                // the end and printed; the row then keeps whatever was set before the failure.
                final openingInvoicesListBody invoiceGroup = bodies.get(position);
                if (invoiceGroup == null) {
                    return;
                }

                // Reset to the default drawable first, so a failure before the all-checked test
                // below leaves a recycled holder showing unselected.
                batchButton.setBackground(context.getResources().getDrawable(R.drawable.ac_radio_img_select_defult));
                // 绑定Type // 服务名
                typeView.setText(AcUtility.nullToEmpty(invoiceGroup.getServiceName()));
                List<openingInvoicesListItemBody> serviceList = invoiceGroup.getServiceList(); // 此listItem对列表内数据
                // The service list replaces the inner rows. A null or empty list leaves no rows.
                // 绑定list
                items.clear();
                if (serviceList != null) {
                    // 添加开具发票list
                    items.addAll(serviceList);// 填写开具发票list
                }
                // Refreshes the nested list after the copy. Without this the inner rows would
                // still show the previous group bound to this holder.
                itemAdapter.notifyDataSetChanged(); // 通知更新

                // 展示全选
                if (serviceList != null && allItemsChecked(invoiceGroup.getServiceList())) {
                    // A non-null empty list counts as all checked, so an empty group shows the
                    // pressed drawable.
                    batchButton.setBackground(context.getResources().getDrawable(R.drawable.ac_radio_img_select_pressed));
                } else {
                    batchButton.setBackground(context.getResources().getDrawable(R.drawable.ac_radio_img_select_defult));
                }
                // 合计
                calculateTotal(invoiceGroup.getServiceList());
                // 绑定总计
                moneySumView.setText(AcUtility.nullToEmpty(String.valueOf(new DecimalFormat("0.00").format(totalAmount))));

                // 按钮点击事件
                batchButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Select-all checks all of this group's items unless all are checked
                        // already, in which case it unchecks them. Every
                        // other group and its items are unchecked, so checked items only ever
                        // exist within one group. The full redraw updates every group's button and
                        // total.
                        for (openingInvoicesListBody body : bodies) {
                            // Identity comparison picks out exactly the group this holder was
                            // bound to when the listener was created.
                            if (body == invoiceGroup) {
                                // Example: with 3 items of which 2 are checked, allItemsChecked is
                                // false, so the group flag becomes true and all 3 items are
                                // checked; a second tap finds all 3 checked and clears them.
                                body.setChecked(!allItemsChecked(invoiceGroup.getServiceList()));
                                for (openingInvoicesListItemBody itemBody : invoiceGroup.getServiceList()) {
                                    // Each item copies the group flag that was just set.
                                    itemBody.setChecked(invoiceGroup.isChecked());
                                }
                            } else {
                                body.setChecked(false);
                                for (openingInvoicesListItemBody itemBody : body.getServiceList()) {
                                    itemBody.setChecked(false);
                                }
                            }
                        }
                        // Redraws every group so that the other groups' buttons and totals also
                        // reflect their cleared items.
                        notifyDataSetChanged();

                        // 发送选中变化事件
                        AcStoreEvent event = new AcStoreEvent();
                        // Subscribers tell this event apart by its id; the child-item path below
                        // posts the same id, so both kinds of change reach subscribers the same
                        // way.
                        event.id = 2021;
                        EventBus.getDefault().post(event);

                    }
                });

                // 子Item按钮点击事件
                itemAdapter.setOnItemClickListener(new AcOpeningItemAdapter.OnItemClickListener() {
                    @Override
                    public void itemChecked(openingInvoicesListItemBody item, boolean isChecked, int position) {
                        // Clears items in every group whose list does not contain the tapped item.
                        // The tapped item's own group and all group-level flags are left
                        // unchanged.
                        uncheckOtherItems(item);
                        notifyDataSetChanged();
                        // 发送选中变化事件
                        AcStoreEvent event = new AcStoreEvent();
                        event.id = 2021;
                        EventBus.getDefault().post(event);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * Only the details link is registered here; the listener must be set before it is tapped,
         * because there is no null check.
         */
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.tv_open_info) {
                itemClickListener.onInfoClick(itemView, getAdapterPosition());

            }
        }
    }


    /**
     * The list is kept by reference and must be non-null; the handlers change the flags of its
     * elements in place.
     */
    public AcInvoicesOpeningAdapter(Context context,
                                    List<openingInvoicesListBody> bodies) {
        this.context = context;
        this.bodies = bodies;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Delegates to the holder, which keeps the nested adapter and listeners for its group.
        if (holder != null) {
            holder.bindData(position);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.ac_item_opening_invoices, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return bodies.size();
    }


    /**
     * 判断是否所有item被选中
     */
    public boolean allItemsChecked(List<openingInvoicesListItemBody> items) {
        // Returns true for an empty list. A null list throws here, which is why bindData tests
        // serviceList for null first.
        for (openingInvoicesListItemBody item : items) {
            if (!item.isChecked()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 取消其他组的item被选中
     *
     * @param checkedItem 被选中的item
     */
    public void uncheckOtherItems(openingInvoicesListItemBody checkedItem) {
        // Membership uses List.contains, so it relies on the item's equals; a group that contains
        // the item keeps its other items as they are.
        for (openingInvoicesListBody body : bodies) {
            if (!body.getServiceList().contains(checkedItem)) {
                for (openingInvoicesListItemBody item : body.getServiceList()) {
                    item.setChecked(false);
                }
            }
        }
    }

    /**
     * 统计金额总和
     */
    public void calculateTotal(List<openingInvoicesListItemBody> items) {
        // Recomputed from zero on every call. A null or non-numeric amount is counted as 0.
        // Example: checked "12.50" and "7.5" give 20.0, which DecimalFormat("0.00") shows as
        // "20.00".
        totalAmount = 0;
        // The null check is part of the loop condition, so a null list leaves the total at 0.
        for (int i = 0; items != null && i < items.size(); i++) {
            if (items.get(i).isChecked()) {
                try {
                    double amount = Double.parseDouble(items.get(i).getChargeAmount());
                    totalAmount += amount;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
