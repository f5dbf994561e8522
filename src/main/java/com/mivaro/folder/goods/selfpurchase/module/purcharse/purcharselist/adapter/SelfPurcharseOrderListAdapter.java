/*
 * Lists purchase orders, one PurcharseOrderListBody per row, showing their codes, plant, type,
 * currency, status and creation date. Each row has a check box for multi-select and a tappable
 * area that opens the order's detail. The check box shows only when the item allows editing and
 * the adapter's edit status is "10". setAllCanEdit and setAllChecked set a flag on every item and
 * redraw. Each tick stores the state on its item, then scans the whole list and tells
 * ClickEventInterface whether any order is checked. Detail taps pass the order code.
 */
package com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharselist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.goods.R;
import com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharselist.model.PurcharseOrderListBody;

import java.util.List;

public class SelfPurcharseOrderListAdapter extends RecyclerView.Adapter<SelfPurcharseOrderListAdapter.ViewHolder> {

    private List<PurcharseOrderListBody> orderList;

    private ClickEventInterface clickEventInterface;

    /**
     * Fixed at construction and compared case-insensitively with "10". Any other value hides every
     * check box, whatever each item's canEdit flag says.
     */
    private String editStatus;

    public SelfPurcharseOrderListAdapter(List<PurcharseOrderListBody> orderList, Context context, ClickEventInterface clickEventInterface, String editStatus) {
        this.orderList = orderList;

        this.clickEventInterface = clickEventInterface;
        this.editStatus = editStatus;
    }

    /**
     * Sets the flag on every item and redraws, so check boxes appear or hide together. An empty
     * list only triggers the redraw.
     */
    public void setAllCanEdit(boolean isCheck){
        for (PurcharseOrderListBody orderListBody : this.orderList) {
            orderListBody.setCanEdit(isCheck);
        }

        notifyDataSetChanged();
    }

    /**
     * Also sets the flag on items whose box is hidden. onCheckChange is not called from here, so
     * the caller already knows the state it asked for.
     */
    public void setAllChecked(boolean isCheck){
        for (PurcharseOrderListBody orderListBody : this.orderList) {
            orderListBody.setChecked(isCheck);
        }

        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sp_recycle_item_purcharse_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try{
            final PurcharseOrderListBody orderItem = orderList.get(position);
            // A null entry is skipped, and its row is not filled.
            if(orderItem == null) return;
            // TextUtils.isEmpty is true for both null and "", so each field falls back to "" and
            // setText never receives null.
            String platformOrderCode = TextUtils.isEmpty(orderItem.getOrderCode())?"":orderItem.getOrderCode();
            String sapnum = TextUtils.isEmpty(orderItem.getSapnum())?"":orderItem.getSapnum();
            String addressName = TextUtils.isEmpty(orderItem.getPlantName())?"":orderItem.getPlantName();
            String orderType = TextUtils.isEmpty(orderItem.getOrderTypeName())?"":orderItem.getOrderTypeName();
            String currency = TextUtils.isEmpty(orderItem.getCurrencyName())?"":orderItem.getCurrencyName();
            String statues = TextUtils.isEmpty(orderItem.getOrderStatusDesc())?"":orderItem.getOrderStatusDesc();
            String createDate = TextUtils.isEmpty(orderItem.getOrderCreateDate())?"":orderItem.getOrderCreateDate();

            holder.platformOrderCodeView.setText(platformOrderCode);
            holder.orderCodeView.setText(sapnum);
            holder.addressNameView.setText(addressName);
            holder.orderTypeView.setText(orderType);
            holder.currencyView.setText(currency);
            holder.statusView.setText(statues);
            holder.createDateView.setText(createDate);

            // 选中状态变化时, 通知是否有任意订单被选中
            holder.selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    orderItem.setChecked(isChecked);

                    // The scan stops at the first checked item. For flags [false, true, false] it
                    // stops at index 1 and reports true. Unticking the only checked order reports
                    // false.
                    boolean isAnyCheckTrue = false;
                    for (PurcharseOrderListBody item : orderList) {
                        if(item.isChecked()){
                            isAnyCheckTrue = true;
                            break;
                        }
                    }

                    clickEventInterface.onCheckChange(isAnyCheckTrue);
                }
            });

            holder.orderDetailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the raw order code from the item, not the empty-string fallback used
                    // for display.
                    clickEventInterface.clickDetail(orderItem.getOrderCode());
                }
            });

            // For example, canEdit true with status "10" shows the box with the item's stored
            // state. canEdit false, or a status such as "20", hides it and leaves its checked
            // state untouched.
            if(orderItem.isCanEdit() && editStatus.equalsIgnoreCase("10")){
                holder.selectCheckBox.setChecked(orderItem.isChecked());
                holder.selectCheckBox.setVisibility(View.VISIBLE);

            }else{
                holder.selectCheckBox.setVisibility(View.GONE);
            }

        }catch (Exception e){
            // Binding failures are logged, and the row keeps whatever was set before the
            // exception.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout orderDetailLayout;

        private TextView platformOrderCodeView;
        private TextView statusView;

        private TextView orderCodeView;
        private TextView addressNameView;

        private TextView orderTypeView;
        private TextView currencyView;

        private CheckBox selectCheckBox;

        private TextView createDateView;

        public ViewHolder(View itemView) {
            super(itemView);

            orderDetailLayout = itemView.findViewById(R.id.ll_order_detail);

            platformOrderCodeView = itemView.findViewById(R.id.tv_platform_purcharse_order_code);
            statusView = itemView.findViewById(R.id.tv_purcharse_order_stutes);

            orderCodeView = itemView.findViewById(R.id.tv_purcharse_order_code);
            addressNameView = itemView.findViewById(R.id.tv_purcharse_address_name);

            orderTypeView = itemView.findViewById(R.id.tv_purcharse_order_type);
            currencyView = itemView.findViewById(R.id.tv_purcharse_currency);

            selectCheckBox = itemView.findViewById(R.id.radio_btn_select_order);

            createDateView = itemView.findViewById(R.id.tv_create_date);
        }
    }

    /**
     * clickDetail receives the tapped order's code. onCheckChange receives whether any order in
     * the whole list is now checked.
     */
    public interface ClickEventInterface {
        void clickDetail(String orderCode);
        void onCheckChange(boolean isCheck);
    }
}
