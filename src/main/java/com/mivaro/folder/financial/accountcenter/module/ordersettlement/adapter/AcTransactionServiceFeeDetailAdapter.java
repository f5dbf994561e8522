/*
 * Lists transaction service fee entries, one row per TransactionServiceFeeItemBody, with a copy
 * control that puts the row's b2cOrderId on the system clipboard. The context comes from the
 * parent in onCreateViewHolder. The copy handler later uses it for string lookups, the clipboard
 * service and a confirmation toast. setItems replaces the list and rebinds every row.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.adapter;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.transactionservicefeedetail.TransactionServiceFeeItemBody;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;

public class AcTransactionServiceFeeDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set in onCreateViewHolder; the copy handler reads it only when tapped, which can happen only
     * after a bind has run.
     */
    private Context context;

    /**
     * Never null, because both the constructor and setItems replace a null list with an empty one.
     */
    private List<TransactionServiceFeeItemBody> items;

    public AcTransactionServiceFeeDetailAdapter(List<TransactionServiceFeeItemBody> items) {
        this.items = items == null ? new ArrayList<>() : items;
    }

    /**
     * Fills the row's text fields from the item at position and attaches a new copy handler. The
     * item is captured as final, so a tap copies the id of the row as it was last bound.
     */
    private void bindHolder(final TransactionServiceFeeDetailHolder holder, int position) {
        if (items == null || items.isEmpty()) {
            return;
        }

        final TransactionServiceFeeItemBody itemBody = this.items.get(position);
        holder.b2cOrderIdView.setText(itemBody.getB2cOrderId());
        holder.cmmdtyNameView.setText(itemBody.getCmmdtyName());
        holder.expenditureTimeView.setText(itemBody.getExpenditureTime());
        holder.paymentTypeView.setText(itemBody.getPaymentType());
        holder.paymentAmountView.setText(itemBody.getPaymentAmount());
        holder.orderTypeView.setText(itemBody.getOrderType());
        holder.eppPayStatusView.setText(itemBody.getEppPayStatus());
        holder.eppPayTimeView.setText(itemBody.getEppPayTime());
        holder.copyJustView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsUtil.sendClickEvent(context.getString(R.string.ac_msop_037015),
                        context.getString(R.string.ac_msop_037015a), context.getString(R.string
                                .ac_msop_037015a001));
                // Uses android.text.ClipboardManager, whose setText places plain text on the
                // clipboard; the copied value is the order id itself, not the text of the copy
                // control.
                ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);// 获取系统剪贴板
                manager.setText(itemBody.getB2cOrderId());
                // A short toast built from ac_copy_success and centred on screen by setGravity
                // confirms the copy.
                Toast toast = Toast.makeText(context,R.string.ac_copy_success, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    public void setItems(List<TransactionServiceFeeItemBody> items) {
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((TransactionServiceFeeDetailHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        return new TransactionServiceFeeDetailHolder(LayoutInflater.from(context)
                .inflate(R.layout.ac_item_transaction_service_fee_detail, parent, false));
    }

    /**
     * Its fields are private but bindHolder can still reach them because this is an inner class of
     * the adapter; each view is looked up once by id in the constructor.
     */
    public class TransactionServiceFeeDetailHolder extends RecyclerView.ViewHolder {
        private TextView copyJustView;
        private TextView b2cOrderIdView;
        private TextView cmmdtyNameView;
        private TextView expenditureTimeView;
        private TextView paymentTypeView;
        private TextView paymentAmountView;
        private TextView orderTypeView;
        private TextView eppPayStatusView;
        private TextView eppPayTimeView;

        public TransactionServiceFeeDetailHolder(@NonNull View view) {
            super(view);

            copyJustView = view.findViewById(R.id.tv_copyJust);
            b2cOrderIdView = view.findViewById(R.id.tv_b2cOrderId);
            cmmdtyNameView = view.findViewById(R.id.tv_cmmdtyName);
            expenditureTimeView = view.findViewById(R.id.tv_expenditureTime);
            paymentTypeView = view.findViewById(R.id.tv_paymentType);
            paymentAmountView = view.findViewById(R.id.tv_paymentAmount);
            orderTypeView = view.findViewById(R.id.tv_orderType);
            eppPayStatusView = view.findViewById(R.id.tv_eppPayStatus);
            eppPayTimeView = view.findViewById(R.id.tv_eppPayTime);
        }
    }
}
