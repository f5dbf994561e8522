/*
 * Shows a list of purchase orders, each row with order code, sapnum, plant, type, currency, status
 * and creation date. Tapping a row's detail area reports that order's code through
 * ClickEventInterface, and toggling a row's check box writes the flag into the item and then
 * reports whether at least one item in the whole list is checked. Check boxes are shown only for
 * items marked editable while the adapter's editStatus is "10"; setAllEditable and setAllChecked
 * rewrite those flags on every item and redraw the list.
 */
package com.mivaro.selfpurchase.module.purcharse.purcharselist.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.selfpurchase.R;
import com.mivaro.selfpurchase.module.purcharse.purcharselist.model.PurcharseOrderListBody;

import java.util.List;

public class SelfPurcharseOrderListAdapter extends RecyclerView.Adapter {

    private Context context;

    List<PurcharseOrderListBody> items;

    /**
     * Set only in the constructor and compared with "10", case ignored, on every bind.
     */
    private String editStatus;

    ClickEventInterface clickListener;


    public SelfPurcharseOrderListAdapter(List<PurcharseOrderListBody> items, Context context, ClickEventInterface listener, String editStatus) {
        this.context = context;
        this.items = items;
        clickListener = listener;
        this.editStatus = editStatus;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        try {
            final PurcharseOrderListBody data = items.get(position);
            // A null entry is skipped, so the row keeps whatever views and listeners it already
            // had.
            if (data == null) {
                return;
            }
            String sapnum = data.getSapnum();
            String platformOrderCode = data.getOrderCode();
            String orderAddress = data.getPlantName();
            String orderType = data.getOrderTypeName();
            String orderCurrencyName = data.getCurrencyName();
            String orderStatusDesc = data.getOrderStatusDesc();
            String orderCreatDate = data.getOrderCreateDate();

            // TextUtils.isEmpty treats null and "" alike, so each setText below receives a
            // non-null string.
            sapnum = TextUtils.isEmpty(sapnum) ? "" : sapnum;
            platformOrderCode = TextUtils.isEmpty(platformOrderCode) ? "" : platformOrderCode;
            orderAddress = TextUtils.isEmpty(orderAddress) ? "" : orderAddress;
            orderType = TextUtils.isEmpty(orderType) ? "" : orderType;
            orderCurrencyName = TextUtils.isEmpty(orderCurrencyName) ? "" : orderCurrencyName;
            orderStatusDesc = TextUtils.isEmpty(orderStatusDesc) ? "" : orderStatusDesc;
            orderCreatDate = TextUtils.isEmpty(orderCreatDate) ? "" : orderCreatDate;

            viewHolder.orderCodeView.setText(platformOrderCode);
            viewHolder.sapNumView.setText(sapnum);
            viewHolder.addressView.setText(orderAddress);
            viewHolder.orderTypeView.setText(orderType);
            viewHolder.currencyView.setText(orderCurrencyName);
            viewHolder.statusView.setText(orderStatusDesc);
            viewHolder.createDateView.setText(orderCreatDate);


            viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    data.setChecked(isChecked);
                    //监听所有订单状态
                    boolean allStatus = false;
                    // Stops at the first checked item: for A unchecked, B checked, C unchecked the
                    // loop ends at B with true; the result is false only when no item is checked.
                    for (PurcharseOrderListBody body : items) {
                        if (body.isChecked()) {
                            allStatus = true;
                            break;
                        }
                    }
                    // The owner gets only whether any order is selected, not which item changed.
                    clickListener.onAnyCheckedChanged(allStatus);
                }
            });
            viewHolder.detailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The code is read from the captured item at click time, so a null code is
                    // passed on as null.
                    clickListener.onOrderCodeClick(data.getOrderCode());
                }
            });


            // Both conditions must hold, the item is editable and editStatus is "10"; otherwise
            // the box is hidden and its checked state is left as it was.
            if(data.isCanEdit()==true && editStatus.equalsIgnoreCase("10")){
                viewHolder.checkBox.setChecked(data.isChecked());
                viewHolder.checkBox.setVisibility(View.VISIBLE);
            }else{
                viewHolder.checkBox.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * canEdit together with editStatus decides on the next bind whether each check box is shown.
     */
    public final void setAllEditable(boolean isEditable) {
        for (PurcharseOrderListBody item : items) {
            item.setCanEdit(isEditable);
        }
        notifyDataSetChanged();
    }

    /**
     * Sets the flag in the data and rebinds; onAnyCheckedChanged is not called from here.
     */
    public final void setAllChecked(boolean isChecked) {
        for (PurcharseOrderListBody item : items) {
            item.setChecked(isChecked);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context and false, because RecyclerView attaches the row
        // itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sp_recycle_item_purcharse_order, parent, false);

        RecyclerView.ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout detailLayout;
        private TextView orderCodeView;
        private TextView statusView;  //订单状态
        private TextView sapNumView;
        private TextView addressView;
        private TextView orderTypeView;
        private TextView currencyView;
        private TextView createDateView;
        private CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            detailLayout = (LinearLayout) itemView.findViewById(R.id.ll_order_detail);
            orderCodeView = (TextView) itemView.findViewById(R.id.tv_platform_purcharse_order_code);
            statusView = (TextView) itemView.findViewById(R.id.tv_purcharse_order_stutes);
            sapNumView = (TextView) itemView.findViewById(R.id.tv_purcharse_order_code);
            addressView = (TextView) itemView.findViewById(R.id.tv_purcharse_address_name);
            orderTypeView = (TextView) itemView.findViewById(R.id.tv_purcharse_order_type);
            currencyView = (TextView) itemView.findViewById(R.id.tv_purcharse_currency);
            checkBox = (CheckBox) itemView.findViewById(R.id.radio_btn_select_order);
            createDateView = (TextView) itemView.findViewById(R.id.tv_create_date);
        }
    }


    /**
     * onOrderCodeClick gets the tapped order's code; onAnyCheckedChanged gets true when at least
     * one order in the list is checked.
     */
    public interface ClickEventInterface {
        void onOrderCodeClick(String orderCode);

        void onAnyCheckedChanged(boolean status);

    }
}
