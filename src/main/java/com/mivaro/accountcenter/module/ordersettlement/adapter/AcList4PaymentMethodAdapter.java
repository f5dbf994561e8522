/*
 * Shows a list of payment-method entries in a RecyclerView, one row per entry with its
 * description, amount and state text. The list is handed in once through the constructor and never
 * replaced. onCreateViewHolder inflates the row layout and caches its three text views in the
 * inner holder, and onBindViewHolder copies the entry at the bound position into them.
 */
package com.mivaro.accountcenter.module.ordersettlement.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.module.ordersettlement.model.ordersettlementlist.OrderSettlementListItemBody;

import java.util.ArrayList;
import java.util.List;

public class AcList4PaymentMethodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<OrderSettlementListItemBody.List4PaymentMethodBody> paymentMethods;

    public AcList4PaymentMethodAdapter(List<OrderSettlementListItemBody.List4PaymentMethodBody> paymentMethods) {
        // A null list becomes an empty one so getItemCount can call size() without a check; a
        // non-null list is kept by reference, not copied, so binds read whatever that list holds
        // at the time.
        this.paymentMethods = paymentMethods == null ? new ArrayList<>() : paymentMethods;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the parent each time a row is created and is only used here to
        // get an inflater.
        context = parent.getContext();
        return new List4PaymentMethodItemHolder(LayoutInflater.from(context).inflate(R.layout.ac_item_list4_payment_method, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        List4PaymentMethodItemHolder itemHolder = (List4PaymentMethodItemHolder) holder;
        if (paymentMethods == null || paymentMethods.isEmpty())
            return;

        OrderSettlementListItemBody.List4PaymentMethodBody paymentMethod = paymentMethods.get(position);
        itemHolder.paymentMethodDescView.setText(paymentMethod.getPaymentMethodDesc());
        itemHolder.amountView.setText(paymentMethod.getAmount());

        // INVISIBLE rather than GONE keeps the state view's space in the row, so rows with and
        // without a state line up the same; an empty or null state hides it.
        itemHolder.stateView.setVisibility(TextUtils.isEmpty(paymentMethod.getState()) ? View.INVISIBLE : View.VISIBLE);
        itemHolder.stateView.setText(paymentMethod.getState());

    }

    @Override
    public int getItemCount() {
        return paymentMethods.size();
    }

    public class List4PaymentMethodItemHolder extends RecyclerView.ViewHolder {
        public TextView paymentMethodDescView;
        public TextView amountView;
        public TextView stateView;

        public List4PaymentMethodItemHolder(View itemView) {
            super(itemView);

            paymentMethodDescView = (TextView) itemView.findViewById(R.id.tv_paymentMethodDesc);
            amountView = (TextView) itemView.findViewById(R.id.tv_amount);
            stateView = (TextView) itemView.findViewById(R.id.tv_state);
        }
    }

}
