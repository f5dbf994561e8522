/*
 * Displays transaction service fee entries as RecyclerView rows. Each row has a copy button that
 * puts the entry's order id on the clipboard. The item list is set through the constructor or
 * setItems and is never null. context is captured in onCreateViewHolder and later used by the copy
 * handler for statistics, the clipboard service and a toast.
 */
package com.mivaro.accountcenter.module.ordersettlement.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.module.ordersettlement.model.transactionservicefeedetail.TransactionServiceFeeItemBody;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;

public class AcTransactionServiceFeeDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Replaced by an empty list whenever null is passed, so getItemCount never sees null.
     */
    private List<TransactionServiceFeeItemBody> items;

    Context context;
    public AcTransactionServiceFeeDetailAdapter(List<TransactionServiceFeeItemBody> items) {
        this.items = items == null ? new ArrayList<TransactionServiceFeeItemBody>() : items;
    }
    /**
     * Swaps in the caller's list and redraws every row.
     */
    public final void setItems(List<TransactionServiceFeeItemBody> items) {
        this.items = items == null ? new ArrayList<TransactionServiceFeeItemBody>() : items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captures the context that the copy click handler relies on later.
        context = parent.getContext();
        return new TransactionServiceFeeDetailHolder(LayoutInflater.from(context)
                .inflate(R.layout.ac_item_transaction_service_fee_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The local variable reuses the holder class name, which shadows that class name inside
        // this method.
        TransactionServiceFeeDetailHolder TransactionServiceFeeDetailHolder = (TransactionServiceFeeDetailHolder) holder;
        if (items != null && !items.isEmpty()) {
            final TransactionServiceFeeItemBody body = items.get(position);
            TransactionServiceFeeDetailHolder.orderIdView.setText(body.getB2cOrderId());
            TransactionServiceFeeDetailHolder.cmmdtyNameView.setText(body.getCmmdtyName());
            TransactionServiceFeeDetailHolder.expenditureTimeView.setText(body.getExpenditureTime());
            TransactionServiceFeeDetailHolder.paymentTypeView.setText(body.getPaymentType());
            TransactionServiceFeeDetailHolder.paymentAmountView.setText(body.getPaymentAmount());
            TransactionServiceFeeDetailHolder.orderTypeView.setText(body.getOrderType());
            TransactionServiceFeeDetailHolder.eppPayStatusView.setText(body.getEppPayStatus());
            TransactionServiceFeeDetailHolder.eppPayTimeView.setText(body.getEppPayTime());
            // body is final so the listener copies the order id of the row that was bound, not
            // whichever row was tapped last.
            TransactionServiceFeeDetailHolder.copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtil.recordClick(context.getString(R.string.ac_msop_037015), context.getString(R.string.ac_msop_037015a),context.getString(R.string.ac_msop_037015a001));
                    // Uses the android.text ClipboardManager, whose setText replaces the clipboard
                    // contents with plain text.
                    ClipboardManager cbm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cbm.setText(body.getB2cOrderId());
                    Toast toast = Toast.makeText(context, R.string.ac_copy_success, Toast.LENGTH_SHORT);
                    // Centers the toast on screen instead of showing it at the default bottom
                    // position.
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returns the number of fee entries currently held.
        return items.size();
    }

    /**
     * Looks up each row view once in the constructor. Its fields are private, but the enclosing
     * adapter can still read them.
     */
    public class TransactionServiceFeeDetailHolder extends RecyclerView.ViewHolder {
        private TextView copyButton;
        private TextView orderIdView;
        private TextView cmmdtyNameView;
        private TextView expenditureTimeView;
        private TextView paymentTypeView;
        private TextView paymentAmountView;
        private TextView orderTypeView;
        private TextView eppPayStatusView;
        private TextView eppPayTimeView;
        public TransactionServiceFeeDetailHolder(View itemView) {
            super(itemView);
            copyButton = (TextView) itemView.findViewById(R.id.tv_copyJust);
            orderIdView = (TextView) itemView.findViewById(R.id.tv_b2cOrderId);
            cmmdtyNameView = (TextView) itemView.findViewById(R.id.tv_cmmdtyName);
            expenditureTimeView = (TextView) itemView.findViewById(R.id.tv_expenditureTime);
            paymentTypeView = (TextView) itemView.findViewById(R.id.tv_paymentType);
            paymentAmountView = (TextView) itemView.findViewById(R.id.tv_paymentAmount);
            orderTypeView = (TextView) itemView.findViewById(R.id.tv_orderType);
            eppPayStatusView = (TextView) itemView.findViewById(R.id.tv_eppPayStatus);
            eppPayTimeView = (TextView) itemView.findViewById(R.id.tv_eppPayTime);
        }
    }
}
