/*
 * Shows transaction service fee records in a RecyclerView, one row per body, with an optional
 * selection checkbox on each row. bindItem fills five text fields from the body at a position and
 * wires two taps. The checkbox area flips the body's selected flag and reports through
 * ItemListener whether every row is now selected. The whole row opens the detail screen with
 * typeCode and that row's account number. setItems and updateItems replace the backing list and
 * redraw every row, and updateItems also replaces the typeCode that later row taps send.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.transactionservicefeelist.TransactionServiceFeeListItemBody;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.ui.AcTransactionServiceFeeDetailActivity;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;

public class TransactionServiceFeeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Assigned from the parent in onCreateViewHolder, not in the constructor; row taps use it to
     * read strings and to open the detail screen through OpenplatFormBaseActivity.
     */
    private Context context;

    /**
     * Told after each checkbox toggle whether all rows are selected; while it is null, taps on the
     * checkbox area change nothing.
     */
    private ItemListener itemListener;

    private List<TransactionServiceFeeListItemBody> items;

    /**
     *  2：显示勾选框  其他：不显示
     */
    private String checkMode;

    /**
     * Sent as "typeCode" to the detail screen; updateItems can replace it.
     */
    private String typeCode;

    public interface ItemListener{
        void itemChecked(boolean allChecked);
    }

    /**
     * A null list becomes an empty one, so getItemCount can call size without a null check.
     */
    public TransactionServiceFeeListAdapter(List<TransactionServiceFeeListItemBody> items,ItemListener itemListener,String checkMode,String typeCode) {
        if(items == null){
            items = new ArrayList<>();
        }
        this.itemListener = itemListener;
        this.items = items;
        this.checkMode = checkMode;
        this.typeCode = typeCode;
    }

    /**
     * Takes the body at position from the current list and sets every view property and both
     * listeners again on each bind.
     */
    private void bindItem(final TransactionServiceFeeListContentHolder holder, int position) {
        if(items != null && !items.isEmpty()){
            final TransactionServiceFeeListItemBody body = items.get(position);

            // Only checkMode "2" shows the checkbox; any other value, null included, hides it,
            // because equals is called on the literal.
            holder.checkBoxLayout.setVisibility("2".equals(checkMode) ? View.VISIBLE : View.GONE);

            holder.checkBox.setChecked(body.isSelected());
            holder.checkBoxLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemListener != null){
                        // The model is flipped before isAllSelected runs so the new state counts;
                        // e.g. with three rows and two selected, selecting the third sends true,
                        // and then unselecting any row sends false.
                        boolean isSelected = !body.isSelected();
                        body.setSelected(isSelected);
                        holder.checkBox.setChecked(isSelected);
                        boolean allSelected = isAllSelected();
                        itemListener.itemChecked(allSelected);
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtil.sendClickEvent(context.getString(R.string.ac_msop_037014),
                            context.getString(R.string.ac_msop_037014a),
                            context.getString(R.string.ac_msop_037014a004));
                    // typeCode is read from the field when the row is tapped, so an updateItems
                    // call made after binding still changes what is sent.
                    Bundle args = new Bundle();
                    args.putString("typeCode",typeCode);
                    args.putString("accountNumber",body.getAccountNumber());
                    ((OpenplatFormBaseActivity)context).openActivity(AcTransactionServiceFeeDetailActivity.class,args);
                }
            });

            holder.accountNumber.setText(body.getAccountNumber());
            holder.chargeDate.setText(body.getChargeDate());
            holder.settleTime.setText(body.getSettleTime());
            holder.chargeAmount.setText(body.getChargeAmount());
            holder.statementStatusDesc.setText(body.getStatementStatusDesc());
        }
    }

    public void setItems(List<TransactionServiceFeeListItemBody> items) {
        if(items == null){
            items = new ArrayList<>();
        }
        this.items = items;
        // Redraws all rows from the new bodies, so the selection shown is whatever those bodies
        // carry.
        notifyDataSetChanged();
    }

    public void updateItems(List<TransactionServiceFeeListItemBody> items,String typeCode) {
        if(items == null){
            items = new ArrayList<>();
        }
        this.items = items;
        this.typeCode = typeCode;

        notifyDataSetChanged();
    }

    /**
     * True only when the list is non-empty and every body is selected; an empty list gives false,
     * so an empty page never reports all selected.
     */
    public boolean isAllSelected(){
        if(items != null && !items.isEmpty()){
            for(TransactionServiceFeeListItemBody item : items){
                if(!item.isSelected()){
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Marks each bound holder non-recyclable, so RecyclerView does not hand this holder to
        // another position.
        holder.setIsRecyclable(false);
        bindItem((TransactionServiceFeeListContentHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int viewType) {
        View itemView;
        context = p.getContext();
        itemView = LayoutInflater.from(context).inflate(R.layout.ac_item_transaction_service_fee_list_content, p,
                false);

        return new TransactionServiceFeeListContentHolder(itemView);
    }

    /**
     * Looks up the checkbox, its tap area and five text views once when the holder is created, so
     * binding only sets values.
     */
    public class TransactionServiceFeeListContentHolder extends RecyclerView.ViewHolder {

        public CheckBox checkBox;

        public LinearLayout checkBoxLayout;

        public TextView accountNumber;

        public TextView chargeDate;

        public TextView settleTime;

        public TextView chargeAmount;

        public TextView statementStatusDesc;

        public TransactionServiceFeeListContentHolder(View itemView) {
            super(itemView);

            checkBox = itemView.findViewById(R.id.cb_itemCheckBox);
            checkBoxLayout = itemView.findViewById(R.id.ll_itemCheckBox);

            accountNumber = itemView.findViewById(R.id.tv_accountNumber);
            chargeDate = itemView.findViewById(R.id.tv_chargeDate);
            settleTime = itemView.findViewById(R.id.tv_settleTime);
            chargeAmount = itemView.findViewById(R.id.tv_chargeAmount);
            statementStatusDesc = itemView.findViewById(R.id.tv_statementStatusDesc);
        }
    }
}
