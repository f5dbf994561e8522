/*
 * Shows SMS order rows in a RecyclerView, filling each row's code, count and state text from one
 * SsoQuerySmsOrderSubBody. Callers supply data through setOrderList, which swaps the list and
 * redraws every row. When the adapter is clickable, tapping a row turns five labelled fields into
 * SsoSmsOrderDetailBody pairs. It passes them in a Bundle with a title, along with the
 * SsoSmsOrderDetailActivity class, to the hosting activity's a method. The context captured in
 * onCreateViewHolder is shared with those click handlers for label strings and for that cast.
 */
package com.example.shopso.module.membershipmanagement.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.shopso.R;
import com.example.shopso.module.membershipmanagement.model.others.SsoSmsOrderDetailBody;
import com.example.shopso.module.membershipmanagement.model.querysmsorder.SsoQuerySmsOrderSubBody;
import com.example.shopso.module.membershipmanagement.ui.SsoSmsOrderDetailActivity;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SsoSmsManageOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set from the parent in every onCreateViewHolder and read later by click handlers; it is null
     * until the first holder is created.
     */
    Context context;
    private List<SsoQuerySmsOrderSubBody> orderList;
    /**
     * Fixed at construction: the no-arg constructor leaves it true, the byte constructor leaves it
     * false.
     */
    private boolean clickable;

    public SsoSmsManageOrderListAdapter() {
        this.clickable = true;
        this.orderList = new ArrayList<>();
    }

    /**
     * Builds a display-only adapter: clickable ends false, so bound rows never get a click
     * listener.
     */
    public SsoSmsManageOrderListAdapter(byte b) {
        this.clickable = true;
        this.orderList = new ArrayList<>();
        this.clickable = false;
    }

    /**
     * A null argument becomes an empty list, so getItemCount never dereferences null. The caller's
     * list reference is kept as is, so later edits to it show only after another notify call.
     */
    public final void setOrderList(List<SsoQuerySmsOrderSubBody> orderList) {
        if (orderList == null) {
            orderList = new ArrayList<>();
        }
        this.orderList = orderList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new SsoSmsManageOrderListContentHolder(LayoutInflater.from(context)
                .inflate(R.layout.sso_item_sms_manage_table_order_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only this holder type, whatever the
        // viewType.
        SsoSmsManageOrderListContentHolder recordHolder = (SsoSmsManageOrderListContentHolder) holder;
        if (orderList != null && !orderList.isEmpty()) {
            final SsoQuerySmsOrderSubBody orderBody = orderList.get(position);

            recordHolder.orderCodeView.setText(orderBody.getOrderCode());
            recordHolder.orderNumView.setText(orderBody.getOrderNum());
            recordHolder.orderStateView.setText(orderBody.getOrderState());
            // Holders are recycled, so each bind replaces the listener left by the previous row;
            // the handler captures this row's orderBody.
            if (clickable) {
                recordHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Five pairs in display order: code, date, pay price, count, state. Date
                        // and price appear only in this detail list, not in the row.
                        List<SsoSmsOrderDetailBody> mDetailData = new ArrayList<>();
                        mDetailData.add(new SsoSmsOrderDetailBody(context.getString(R.string.sso_order_code_label_text), orderBody.getOrderCode()));
                        mDetailData.add(new SsoSmsOrderDetailBody(context.getString(R.string.ss0_order_date_label_text), orderBody.getOrderDate()));
                        mDetailData.add(new SsoSmsOrderDetailBody(context.getString(R.string.sso_pay_price_label_text), orderBody.getPayPrice()));
                        mDetailData.add(new SsoSmsOrderDetailBody(context.getString(R.string.sso_order_num_label_text), orderBody.getOrderNum()));
                        mDetailData.add(new SsoSmsOrderDetailBody(context.getString(R.string.sso_order_state_label_text), orderBody.getOrderState()));

                        Bundle bundle = new Bundle();
                        bundle.putString("title", context.getString(R.string.sso_sms_order_detail_list_title));
                        // The list goes in under orderDetailList beside the title. The next call
                        // casts context to OpenplatFormBaseActivity, so a list hosted in any other
                        // kind of context throws ClassCastException on tap.
                        bundle.putSerializable("orderDetailList", (Serializable) mDetailData);
                        ((OpenplatFormBaseActivity) context).a(SsoSmsOrderDetailActivity.class, bundle);

                    }
                });
            }

        }
    }

    @Override
    public int getItemCount() {
        // Never null, because both constructors and setOrderList always assign a non-null list.
        return orderList.size();
    }

    public class SsoSmsManageOrderListContentHolder extends RecyclerView.ViewHolder {
        public TextView orderCodeView;
        public TextView orderNumView;
        public TextView orderStateView;

        public SsoSmsManageOrderListContentHolder(View recordView) {
            super(recordView);
            // Views are looked up once per inflated row, so binding only sets text.
            orderCodeView = recordView.findViewById(R.id.tv_orderCode);
            orderNumView = recordView.findViewById(R.id.tv_orderNum);
            orderStateView = recordView.findViewById(R.id.tv_orderState);
        }
    }
}
