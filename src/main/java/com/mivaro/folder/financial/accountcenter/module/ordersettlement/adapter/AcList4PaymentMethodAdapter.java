/*
 * Shows the payment-method records of one order settlement as a fixed RecyclerView list, one
 * three-text row per entry of the list given to the constructor. The adapter has no setter, so the
 * list it holds is the only data source. getItemCount reads that list's size, and onBindViewHolder
 * passes each position to bindPaymentMethodItem to fill the row.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementlist.OrderSettlementListItemBody;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单结算 － 结算信息 － 收付款记录
 *
 */

public class AcList4PaymentMethodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Rows in display order; never null after the constructor, since a null argument is replaced
     * by an empty list, so getItemCount can call size() directly.
     */
    private List<OrderSettlementListItemBody.List4PaymentMethodBody> paymentMethodList;

    public AcList4PaymentMethodAdapter(List<OrderSettlementListItemBody.List4PaymentMethodBody> paymentMethodList) {
        this.paymentMethodList = paymentMethodList == null ? new ArrayList<>() : paymentMethodList;
    }

    private void bindPaymentMethodItem(List4PaymentMethodItemHolder holder, int position) {
        //数据判空处理
        if (paymentMethodList == null || paymentMethodList.isEmpty()) {
            // Returns without touching the holder when there is no data to read.
            return;
        }
        //设置数据
        OrderSettlementListItemBody.List4PaymentMethodBody item = paymentMethodList.get(position);
        holder.paymentMethodDesc.setText(item.getPaymentMethodDesc());
        holder.amount.setText(item.getAmount());
        // A null or empty state hides the label with INVISIBLE rather than GONE, so it keeps its
        // space and the other texts of the row stay in place.
        holder.state.setVisibility(!TextUtils.isEmpty(item.getState()) ? View.VISIBLE : View.INVISIBLE);
        holder.state.setText(item.getState());
    }

    @Override
    public int getItemCount() {
        return paymentMethodList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds only this holder type, whatever
        // viewType it is given.
        bindPaymentMethodItem((List4PaymentMethodItemHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Taken from the parent each time a holder is created and used only to get the inflater
        // here.
        context = parent.getContext();
        return new List4PaymentMethodItemHolder(LayoutInflater.from(context).inflate(R.layout.ac_item_list4_payment_method, parent, false));
    }

    /**
     * Keeps the three text views of one row, found once when the row view is created so binding
     * needs no further lookups.
     */
    public class List4PaymentMethodItemHolder extends RecyclerView.ViewHolder {
        public TextView paymentMethodDesc;
        public TextView amount;
        public TextView state;

        public List4PaymentMethodItemHolder(View rootView) {
            super(rootView);
            paymentMethodDesc = rootView.findViewById(R.id.tv_paymentMethodDesc);
            amount = rootView.findViewById(R.id.tv_amount);
            state = rootView.findViewById(R.id.tv_state);
        }
    }
}
