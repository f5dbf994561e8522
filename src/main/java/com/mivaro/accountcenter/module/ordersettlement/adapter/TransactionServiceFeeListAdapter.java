/*
 * Binds a list of service-fee items into RecyclerView rows that show account number, charge date,
 * settle time, amount and status text. The adapter keeps the item list, typeCode and account
 * number, and updateItems and setItems swap the list and call notifyDataSetChanged so every
 * visible row rebinds. Tapping a row's checkbox area flips that item's selected flag in place and
 * then notifies the ItemListener. Tapping elsewhere on the row logs a click event and opens the
 * detail activity through the hosting activity.
 */
package com.mivaro.accountcenter.module.ordersettlement.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.module.ordersettlement.model.transactionservicefeelist.TransactionServiceFeeListItemBody;
import com.mivaro.accountcenter.module.ordersettlement.ui.AcTransactionServiceFeeDetailActivity;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;

public class TransactionServiceFeeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, so selection flags written by the checkbox handler land on the caller's
     * own item objects. The constructor and both setters replace a null argument with an empty
     * list, so getItemCount can call size() without a null check.
     */
    private List<TransactionServiceFeeListItemBody> items;
    /**
     * Read only to decide checkbox visibility: rows show the checkbox area when this equals "2"
     * and hide it (GONE) for any other value, including null.
     */
    private String typeCode;
    ItemListener itemListener;
    /**
     * Set in onCreateViewHolder, so it is null until the first row is created. The row click
     * handler casts it to OpenplatFormBaseActivity, so the list must be hosted in such an
     * activity.
     */
    Context context;
    /**
     * Set by the constructor and updateItems but left unchanged by setItems. A row click reads
     * whatever value was stored last.
     */
    String accountNumber;

    public TransactionServiceFeeListAdapter(List<TransactionServiceFeeListItemBody> items, ItemListener itemListener
            , String typeCode, String accountNumber) {
        if (items == null) {
            items = new ArrayList<>();
        }
        this.itemListener = itemListener;
        this.items = items;
        this.typeCode = typeCode;
        this.accountNumber = accountNumber;
    }

    /**
     * Replaces the list and the account number together; setItems changes only the list.
     */
    public final void updateItems(List<TransactionServiceFeeListItemBody> items,String accountNumber) {
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items = items;
        this.accountNumber = accountNumber;
        this.notifyDataSetChanged();
    }

    public final void setItems(List<TransactionServiceFeeListItemBody> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // attachToRoot is false because RecyclerView adds the row view to its parent itself.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.ac_item_transaction_service_fee_list_content, parent, false);

        return new TransactionServiceFeeListContentHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // Marks this holder as not recyclable, so RecyclerView keeps this row view instead of
        // reusing it for another position while the flag is false.
        viewHolder.setIsRecyclable(false);
        final TransactionServiceFeeListContentHolder contentHolder = (TransactionServiceFeeListContentHolder) viewHolder;
        // getItemCount already returns 0 for an empty list, so this only guards against binding
        // being called with no data.
        if (items == null || items.isEmpty()) {
            return;
        }
        final TransactionServiceFeeListItemBody body = items.get(position);
        contentHolder.checkBoxLayout.setVisibility("2".equals(typeCode) ? View.VISIBLE : View.GONE);
        contentHolder.checkBox.setChecked(body.isSelected());
        // Each bind creates fresh listeners that capture this position's body and holder, so a
        // rebind replaces the previous row's handlers.
        contentHolder.checkBoxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, tapping the checkbox area changes nothing.
                if (itemListener != null){
                    // The model flag is toggled first and the CheckBox mirrors it, so a later
                    // rebind, which reads body.isSelected(), shows the same state. For example, an
                    // unselected item becomes selected and the box is checked.
                    boolean isSelect = !body.isSelected();
                    body.setSelected(isSelect);
                    contentHolder.checkBox.setChecked(isSelect);
                    isAllSelected();
                    // Fired after the flag has changed, so the listener observes the new
                    // selection.
                    itemListener.onSelectionChanged();
                }
            }
        });
        contentHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is logged before navigation starts.
                StatisticsUtil.trackClick(context.getString(R.string.ac_msop_037014),
                        context.getString(R.string.ac_msop_037014a), context.getString(R.string.ac_msop_037014a004));
                Bundle bundle = new Bundle();
                bundle.putString("typeCode", accountNumber);
                bundle.putString("accountNumber", body.getAccountNumber());
                ((OpenplatFormBaseActivity)context).gotoActivity(AcTransactionServiceFeeDetailActivity.class, bundle);
            }
        });
        contentHolder.accountNumberView.setText(body.getAccountNumber());
        contentHolder.chargeDateView.setText(body.getChargeDate());
        contentHolder.settleTimeView.setText(body.getSettleTime());
        contentHolder.chargeAmountView.setText(body.getChargeAmount());
        contentHolder.statusDescView.setText(body.getStatementStatusDesc());

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up each child view once when the holder is created, so binding only sets text,
     * visibility and listeners.
     */
    public class TransactionServiceFeeListContentHolder extends RecyclerView.ViewHolder {

        public CheckBox checkBox;
        public TextView accountNumberView;
        public TextView chargeDateView;
        public TextView settleTimeView;
        public TextView chargeAmountView;
        public TextView statusDescView;
        public LinearLayout checkBoxLayout;

        public TransactionServiceFeeListContentHolder(View view) {
            super(view);
            checkBox = (CheckBox) view.findViewById(R.id.cb_itemCheckBox);
            checkBoxLayout = (LinearLayout) view.findViewById(R.id.ll_itemCheckBox);
            accountNumberView = (TextView) view.findViewById(R.id.tv_accountNumber);
            chargeDateView = (TextView) view.findViewById(R.id.tv_chargeDate);
            settleTimeView = (TextView) view.findViewById(R.id.tv_settleTime);
            chargeAmountView = (TextView) view.findViewById(R.id.tv_chargeAmount);
            statusDescView = (TextView) view.findViewById(R.id.tv_statementStatusDesc);

        }
    }

    /**
     * Returns false for an empty or null list, so "all selected" needs at least one item.
     * Otherwise it stops at the first unselected item. Example: flags [true, false, true] give
     * false at the second item, and [true, true] give true.
     */
    public final boolean isAllSelected(){
        if(items == null || items.isEmpty()){
            return false;
        }
        for (TransactionServiceFeeListItemBody item : items){
            if(!item.isSelected()){
                return false;
            }
        }
        return true;
    }

    /**
     * Callback with no arguments, so the receiver is not told which item changed.
     */
    public interface ItemListener{
        void onSelectionChanged();
    }
}
