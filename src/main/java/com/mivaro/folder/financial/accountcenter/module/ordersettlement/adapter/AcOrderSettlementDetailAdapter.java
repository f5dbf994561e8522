/*
 * Lists the goods lines of an order settlement detail, one row per item, each filled from eight
 * text getters of the item plus a divider view. The caller supplies the items at construction and
 * can swap them with setItems, which redraws the whole list. onBindViewHolder hands each position
 * to bindItem, which fills the holder and hides the divider under the last row.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementdetail.OrderSettlementDetailItemBody;

import java.util.ArrayList;
import java.util.List;

public class AcOrderSettlementDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Items in display order; never null, as both the constructor and setItems replace null with
     * an empty list.
     */
    private List<OrderSettlementDetailItemBody> items;

    public AcOrderSettlementDetailAdapter(List<OrderSettlementDetailItemBody> items) {
        this.items = items == null ? new ArrayList<>() : items;
    }

    public void setItems(List<OrderSettlementDetailItemBody> items) {
        this.items = items == null ? new ArrayList<>() : items;
        // A full data-change notice is used because the new list may differ from the old one in
        // both length and content, so every row is rebound.
        notifyDataSetChanged();
    }

    private void bindItem(OrderSettlementListDetailHolder holder, int position) {
        //数据判空处理
        if (items == null || items.isEmpty()) {
            // Returns without touching the holder when there is no data to read.
            return;
        }
        //设置数据
        OrderSettlementDetailItemBody item = items.get(position);
        // All eight texts are set on every bind, so a reused holder never keeps values from an
        // earlier row. After them the divider is set to GONE only at position size()-1: with 3
        // items, rows 0 and 1 show it and row 2 does not.
        holder.cmmdtyName.setText(item.getCmmdtyName());
        holder.cmmdtyCode.setText(item.getCmmdtyCode());
        holder.b2cOrderId.setText(item.getB2cOrderId());
        holder.omsCreateTime.setText(item.getOmsCreateTime());
        holder.price.setText(item.getPrice());
        holder.transportFee.setText(item.getTransportFee());
        holder.couponTotalMoney.setText(item.getCouponTotalMoney());
        holder.payAmount.setText(item.getPayAmount());
        //分割线
        holder.lastItemDivider.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds only this holder type.
        bindItem((OrderSettlementListDetailHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Taken from the parent each time a holder is created and used only to get the inflater.
        context = parent.getContext();
        return new OrderSettlementListDetailHolder(LayoutInflater.from(context).inflate(R.layout.ac_item_order_settlement_detail, parent, false));
    }

    /**
     * Keeps the row's eight text views and its divider view. The fields are private, but bindItem
     * can still read them because this is an inner class of the adapter.
     */
    public class OrderSettlementListDetailHolder extends RecyclerView.ViewHolder {

        private TextView cmmdtyName;
        private TextView cmmdtyCode;
        private TextView b2cOrderId;
        private TextView omsCreateTime;
        private TextView price;
        private TextView transportFee;
        private TextView couponTotalMoney;
        private TextView payAmount;
        private View lastItemDivider;

        public OrderSettlementListDetailHolder(View rootView) {
            super(rootView);
            cmmdtyName = rootView.findViewById(R.id.tv_cmmdtyName);
            cmmdtyCode = rootView.findViewById(R.id.tv_cmmdtyCode);
            b2cOrderId = rootView.findViewById(R.id.tv_b2cOrderId);
            omsCreateTime = rootView.findViewById(R.id.tv_omsCreateTime);
            price = rootView.findViewById(R.id.tv_price);
            transportFee = rootView.findViewById(R.id.tv_transportFee);
            couponTotalMoney = rootView.findViewById(R.id.tv_couponTotalMoney);
            payAmount = rootView.findViewById(R.id.tv_payAmount);
            lastItemDivider = rootView.findViewById(R.id.v_lastItem);
        }
    }
}
