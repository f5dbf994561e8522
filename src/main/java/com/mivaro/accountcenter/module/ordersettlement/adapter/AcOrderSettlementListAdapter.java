/*
 * Shows a list of order settlement entries in a RecyclerView. Each row holds order fields, a
 * product image, and a nested list of payment methods. context is captured in onCreateViewHolder
 * and used during binding and in click handlers, so creation must come before binding, which
 * RecyclerView guarantees. Tapping a row, or lifting a finger over its nested list, records a
 * statistic and opens AcOrderSettlementDetailActivity for that order number. items is never null,
 * so getItemCount is safe to call before any data arrives.
 */
package com.mivaro.accountcenter.module.ordersettlement.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.module.ordersettlement.model.ordersettlementlist.OrderSettlementListItemBody;
import com.mivaro.accountcenter.module.ordersettlement.ui.AcOrderSettlementDetailActivity;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class AcOrderSettlementListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Never null: a null argument from the constructor or setItems is replaced by an empty list.
     */
    private List<OrderSettlementListItemBody> items;

    /**
     * Set from the parent in onCreateViewHolder rather than through the constructor.
     */
    Context context;
    public AcOrderSettlementListAdapter(List<OrderSettlementListItemBody> items) {
        this.items = items == null ? new ArrayList<OrderSettlementListItemBody>() : items;
    }
    /**
     * Takes the caller's list as it is and redraws all rows.
     */
    public final void setItems(List<OrderSettlementListItemBody> items) {
        this.items = items == null ? new ArrayList<OrderSettlementListItemBody>() : items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captures the RecyclerView's context for later use in onBindViewHolder and click
        // handlers.
        context = parent.getContext();
        return new OrderSettlementListHolder(LayoutInflater.from(context).inflate(R.layout.ac_item_order_settlement_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final OrderSettlementListHolder AcOrderSettlementListHolder = (OrderSettlementListHolder) holder;
        // With an empty list no positions are bound, so this check only guards the list lookup
        // below.
        if(items!=null&& !items.isEmpty()){
            final OrderSettlementListItemBody body = items.get(position);
            AcOrderSettlementListHolder.saleOrderNumberView.setText(body.getSaleOrderNumber());
            AcOrderSettlementListHolder.saleTimeView.setText(body.getSaleTime());
            // The image is loaded by the framework utility from the body's picture URL into this
            // row's ImageView.
            ImageLoadUtils.loadImage(context,AcOrderSettlementListHolder.picUrlImage, body.getPicUrl());
            AcOrderSettlementListHolder.cmmdtyNameView.setText(body.getCmmdtyName());
            AcOrderSettlementListHolder.payMoneyView.setText(body.getPayMoney());
            // A new adapter and layout manager are built on every bind, so the nested list always
            // matches the current body's payment methods.
            AcList4PaymentMethodAdapter adapter = new AcList4PaymentMethodAdapter(body.getList4PaymentMethod());
            LinearLayoutManager manager = new LinearLayoutManager(context);
            AcOrderSettlementListHolder.paymentMethodList.setLayoutManager(manager);
            // Turning off nested scrolling lets the nested list size itself inside the outer list
            // instead of scrolling on its own.
            AcOrderSettlementListHolder.paymentMethodList.setNestedScrollingEnabled(false);
            AcOrderSettlementListHolder.paymentMethodList.setAdapter(adapter);
            // Taps on the nested list are forwarded to the item's own click handler
            AcOrderSettlementListHolder.paymentMethodList.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(event.getAction() == MotionEvent.ACTION_UP) {
                        AcOrderSettlementListHolder.itemView.performClick();
                    }
                    // Returning false lets the nested RecyclerView keep handling the touch
                    // normally after the click is forwarded.
                    return false;
                }
            });
            AcOrderSettlementListHolder.couponDetailAmountView.setText(body.getCouponDetailAmount());
            AcOrderSettlementListHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the click from three string resources before opening the detail
                    // screen.
                    StatisticsUtil.recordClick(context.getString(R.string.ac_msop_037016), context.getString(R.string.ac_msop_037016a),context.getString(R.string.ac_msop_037016a002));
                    Bundle bd = new Bundle();
                    // The detail screen receives the sale order number under the key "b2cOrderId".
                    bd.putString("b2cOrderId", body.getSaleOrderNumber());
                    ((OpenplatFormBaseActivity)context).openActivity(AcOrderSettlementDetailActivity.class, bd);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returns the size of the list last set, which can be zero.
        return items.size();
    }

    /**
     * Caches the row's views, looked up once per inflated layout.
     */
    public class OrderSettlementListHolder extends RecyclerView.ViewHolder {

        public TextView saleOrderNumberView;
        public TextView saleTimeView;
        public ImageView picUrlImage;
        public TextView cmmdtyNameView;
        public TextView payMoneyView;
        public RecyclerView paymentMethodList;
        public TextView couponDetailAmountView;
        public OrderSettlementListHolder(View itemView) {
            super(itemView);
            saleOrderNumberView = (TextView) itemView.findViewById(R.id.tv_saleOrderNumber);
            saleTimeView = (TextView) itemView.findViewById(R.id.tv_saleTime);
            picUrlImage=(ImageView) itemView.findViewById(R.id.im_picUrl);
            cmmdtyNameView=(TextView) itemView.findViewById(R.id.tv_cmmdtyName);
            payMoneyView=(TextView) itemView.findViewById(R.id.tv_payMoney);
            paymentMethodList=(RecyclerView) itemView.findViewById(R.id.rv_list4PaymentMethod);
            couponDetailAmountView=(TextView) itemView.findViewById(R.id.tv_couponDetailAmount);
        }
    }

}
