/*
 * Lists SMS orders with their order code, order num and state. Unless the adapter was built with
 * clickable set to false, tapping a row opens SsoSmsOrderDetailActivity. The tap handler turns the
 * order into five label/value pairs, packs them with a title into a Bundle, and passes the Bundle
 * to the host OpenplatFormBaseActivity's openActivity.
 */
package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.others.SsoSmsOrderDetailBody;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.querysmsorder.SsoQuerySmsOrderSubBody;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.ui.SsoSmsOrderDetailActivity;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SsoSmsManageOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SsoQuerySmsOrderSubBody> items;
    private Context context;
    /**
     * Defaults to true. The one-argument constructor keeps that default, while the two-argument
     * one lets callers make rows display-only.
     */
    private boolean clickable = true;//false不能进入详情

    public SsoSmsManageOrderListAdapter(List<SsoQuerySmsOrderSubBody> items) {
        // A null list becomes empty so getItemCount always has a list to measure.
        this.items = items == null ? new ArrayList<>() : items;
    }

    public SsoSmsManageOrderListAdapter(List<SsoQuerySmsOrderSubBody> items, boolean clickable) {
        this.items = items == null ? new ArrayList<>() : items;
        this.clickable = clickable;
    }

    public void setItems(List<SsoQuerySmsOrderSubBody> items) {
        this.items = items == null ? new ArrayList<>() : items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindItem((SsoSmsManageOrderListContentHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Saved for the click handler, which reads label strings from it and casts it to the host
        // activity.
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.sso_item_sms_manage_table_order_row, parent, false);
        return new SsoSmsManageOrderListContentHolder(itemView);
    }

    private void bindItem(SsoSmsManageOrderListContentHolder holder, final int position) {
        if (items == null || items.isEmpty()) {
            return;
        }
        final SsoQuerySmsOrderSubBody order = items.get(position);
        holder.orderCodeText.setText(order.getOrderCode());
        holder.orderNumText.setText(order.getOrderNum());
        holder.orderStateText.setText(order.getOrderState());
        // With clickable false no listener is set at all. The flag is fixed for the adapter's
        // lifetime, so a reused holder never carries a listener from the other mode.
        if (clickable) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Built fresh on each tap from the order captured at bind time. Its order is
                    // code, date, paid price, order num, then state, each value paired with its
                    // label string.
                    ArrayList<SsoSmsOrderDetailBody> orderDetailList = new ArrayList<>();
                    orderDetailList.add(new SsoSmsOrderDetailBody(context.getString(R.string.sso_order_code_label_text), order.getOrderCode()));
                    orderDetailList.add(new SsoSmsOrderDetailBody(context.getString(R.string.ss0_order_date_label_text), order.getOrderDate()));
                    orderDetailList.add(new SsoSmsOrderDetailBody(context.getString(R.string.sso_pay_price_label_text), order.getPayPrice()));
                    orderDetailList.add(new SsoSmsOrderDetailBody(context.getString(R.string.sso_order_num_label_text), order.getOrderNum()));
                    orderDetailList.add(new SsoSmsOrderDetailBody(context.getString(R.string.sso_order_state_label_text), order.getOrderState()));
                    // The bundle carries the title under "title" and the list under
                    // "orderDetailList". The concrete ArrayList type matters because
                    // putSerializable takes a Serializable, which ArrayList is and List is not.
                    Bundle bundle = new Bundle();
                    bundle.putString("title", context.getString(R.string.sso_sms_order_detail_list_title));
                    bundle.putSerializable("orderDetailList", orderDetailList);
                    ((OpenplatFormBaseActivity) context).openActivity(SsoSmsOrderDetailActivity.class, bundle);
                }
            });
        }
    }

    /**
     * Holds the three TextViews, looked up once per inflated row.
     */
    public class SsoSmsManageOrderListContentHolder extends RecyclerView.ViewHolder {
        public TextView orderCodeText;
        public TextView orderNumText;
        public TextView orderStateText;

        public SsoSmsManageOrderListContentHolder(View itemView) {
            super(itemView);
            orderCodeText = (TextView) itemView.findViewById(R.id.tv_orderCode);
            orderNumText = (TextView) itemView.findViewById(R.id.tv_orderNum);
            orderStateText = (TextView) itemView.findViewById(R.id.tv_orderState);
        }
    }
}
