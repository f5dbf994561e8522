/*
 * Shows settlement header records as a checkable RecyclerView list, where the selection lives on
 * each record itself rather than in the adapter. onCreateViewHolder inflates one row layout and
 * wraps it in the inner holder, which looks up its views. onBindViewHolder then fills that row
 * from the record at the position and wires a click on the checkbox area that flips the record's
 * flag. After each flip the adapter scans the whole list and reports to the ItemListener whether
 * every record is now selected, so a caller can keep a select-all control in step. setItems swaps
 * the list and redraws everything.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.paysettleheadlist.AcPaySettleHeadListBody;

import java.util.ArrayList;
import java.util.List;

public class AcInvoiceSynthesisReadyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Taken from the parent in onCreateViewHolder, so it is null until the first row is created.
     */
    private Context context;
    private List<AcPaySettleHeadListBody> items;
    private ItemListener itemListener;

    public AcInvoiceSynthesisReadyListAdapter(List<AcPaySettleHeadListBody> items, ItemListener itemListener) {
        // A null list becomes an empty one here and in setItems, so getItemCount can call size
        // without a null check.
        if (items == null) {
            items = new ArrayList<>();
        }
        this.itemListener = itemListener;
        this.items = items;
    }

    public void setItems(List<AcPaySettleHeadListBody> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items = items;
        notifyDataSetChanged();
    }

    public boolean isAllSelected() {
        // An empty list counts as not all selected, so the callback reports false when there are
        // no rows rather than true.
        if (items == null || items.isEmpty()) {
            return false;
        }

        // Returns on the first unselected record; e.g. with three records flagged true, false,
        // true it stops at the second and returns false.
        for (AcPaySettleHeadListBody item : items) {
            if (!item.isSelected()) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void bindItem(AcInvoiceSynthesisReadyListContentHolder holder, int position) {
        if (items == null || items.isEmpty()) {
            return;
        }

        final AcPaySettleHeadListBody item = items.get(position);

        // The checkbox state is restored from the record on every bind, since the record, not the
        // view, holds the selection.
        holder.checkBox.setChecked(item.isSelected());

        holder.checkBoxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the click changes nothing: neither the record nor the
                // checkbox is toggled.
                if (itemListener != null) {
                    boolean isSelected = !item.isSelected();
                    item.setSelected(isSelected);
                    // The checkbox is set by hand because the click is caught on the surrounding
                    // layout, not on the checkbox.
                    holder.checkBox.setChecked(isSelected);

                    // Rescans all records after the change, so the listener always gets the state
                    // of the whole list, not just of this row.
                    boolean isAllSelected = isAllSelected();
                    itemListener.itemChecked(isAllSelected);
                }
            }
        });

        holder.accountNumberView.setText(item.getAccountNumber());
        // Joins id and name with a space, e.g. area id "12" and name "East" show as "12 East"; the
        // company line is built the same way.
        holder.areaNameView.setText(item.getAreaId() + " " +item.getAreaName());
        holder.companyNameView.setText(item.getCompanyCode() + " " +item.getCompanyName());
        holder.operateTypeView.setText(item.getOperateType());
        holder.totalAmountView.setText(item.getTotalAmount());
        holder.amountTaxView.setText(item.getAmountTax());
        holder.taxRateView.setText(item.getTaxRate() + "%");
        ((ViewGroup)holder.taxRateView.getParent()).setVisibility(TextUtils.isEmpty(item.getTaxRate()) ? View.GONE : View.VISIBLE);
        holder.createTimeView.setText(item.getCreateTime());
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Keeps RecyclerView from putting this holder back into its recycle pool for reuse at
        // another position.
        holder.setIsRecyclable(false);
        bindItem((AcInvoiceSynthesisReadyListContentHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new AcInvoiceSynthesisReadyListContentHolder(LayoutInflater.from(context).inflate(R.layout.ac_item_invoice_synthesis_ready_list_content, parent, false));
    }


    public interface ItemListener {
        void itemChecked(boolean all);
    }

    /**
     * Non-static, so each holder keeps a reference to its adapter; every row view is found once by
     * id when the holder is created.
     */
    public class AcInvoiceSynthesisReadyListContentHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public LinearLayout checkBoxLayout;
        public TextView accountNumberView;
        public TextView areaNameView;
        public TextView companyNameView;
        public TextView operateTypeView;
        public TextView totalAmountView;
        public TextView amountTaxView;
        public TextView taxRateView;
        public TextView createTimeView;

        public AcInvoiceSynthesisReadyListContentHolder(View itemView) {
            super(itemView);

            checkBox = itemView.findViewById(R.id.cb_itemCheckBox);
            checkBoxLayout = itemView.findViewById(R.id.ll_itemCheckBox);
            accountNumberView = itemView.findViewById(R.id.tv_accountNumber);
            areaNameView = itemView.findViewById(R.id.tv_areaName);
            companyNameView = itemView.findViewById(R.id.tv_companyName);
            operateTypeView = itemView.findViewById(R.id.tv_operateType);
            totalAmountView = itemView.findViewById(R.id.tv_totalAmount);
            amountTaxView = itemView.findViewById(R.id.tv_amountTax);
            taxRateView = itemView.findViewById(R.id.tv_taxRate);
            createTimeView = itemView.findViewById(R.id.tv_createTime);
        }
    }
}
