/*
 * Binds a list of order-settlement detail items to RecyclerView rows, each showing commodity name
 * and code, order id, creation time, price, transport fee, coupon total and paid amount. The list
 * starts empty and is swapped in by setItems, which redraws the whole list. onCreateViewHolder
 * builds each row into the inner holder, which looks up its views once, and onBindViewHolder fills
 * them by position.
 */
package com.mivaro.accountcenter.module.ordersettlement.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.module.ordersettlement.model.ordersettlementdetail.OrderSettlementDetailItemBody;

import java.util.ArrayList;
import java.util.List;

public class AcOrderSettlementDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<OrderSettlementDetailItemBody> items = new ArrayList<>();

    /**
     * Replaces the list by reference and redraws every row; passing null clears the list to empty
     * instead of leaving a null that getItemCount would trip on.
     */
    public final void setItems(List<OrderSettlementDetailItemBody> items) {
        this.items = (items == null) ? new ArrayList<OrderSettlementDetailItemBody>() : items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new OrderSettlementListDetailHolder(LayoutInflater.from(context).inflate(R.layout.ac_item_order_settlement_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderSettlementListDetailHolder itemHolder = (OrderSettlementListDetailHolder) holder;
        // Skips binding when there are no items, so items.get is never called on an empty list.
        if (items == null || items.isEmpty())
            return;

        OrderSettlementDetailItemBody item = items.get(position);
        itemHolder.cmmdtyNameView.setText(item.getCmmdtyName());
        itemHolder.cmmdtyCodeView.setText(item.getCmmdtyCode());
        itemHolder.b2cOrderIdView.setText(item.getB2cOrderId());
        itemHolder.omsCreateTimeView.setText(item.getOmsCreateTime());
        itemHolder.priceView.setText(item.getPrice());
        itemHolder.transportFeeView.setText(item.getTransportFee());
        itemHolder.couponTotalMoneyView.setText(item.getCouponTotalMoney());
        itemHolder.payAmountView.setText(item.getPayAmount());

        // The separator view is hidden only on the final row and shown on every other; for three
        // items, positions 0 and 1 show it and position 2 hides it. Both states are set on every
        // bind because holders are reused between positions.
        itemHolder.lastItemView.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class OrderSettlementListDetailHolder extends RecyclerView.ViewHolder {
        private TextView cmmdtyNameView;
        private TextView cmmdtyCodeView;
        private TextView b2cOrderIdView;
        private TextView omsCreateTimeView;
        private TextView priceView;
        private TextView transportFeeView;
        private TextView couponTotalMoneyView;
        private TextView payAmountView;

        /**
         * Marker view toggled per row so the last row looks different from the rest.
         */
        private View lastItemView;

        public OrderSettlementListDetailHolder(View itemView) {
            super(itemView);

            cmmdtyNameView = (TextView) itemView.findViewById(R.id.tv_cmmdtyName);
            cmmdtyCodeView = (TextView) itemView.findViewById(R.id.tv_cmmdtyCode);
            b2cOrderIdView = (TextView) itemView.findViewById(R.id.tv_b2cOrderId);
            omsCreateTimeView = (TextView) itemView.findViewById(R.id.tv_omsCreateTime);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            transportFeeView = (TextView) itemView.findViewById(R.id.tv_transportFee);
            couponTotalMoneyView = (TextView) itemView.findViewById(R.id.tv_couponTotalMoney);
            payAmountView = (TextView) itemView.findViewById(R.id.tv_payAmount);

            lastItemView = (View) itemView.findViewById(R.id.v_lastItem);
        }
    }
}
