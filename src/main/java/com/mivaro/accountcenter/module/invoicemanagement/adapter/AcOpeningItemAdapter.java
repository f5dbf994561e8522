/*
 * Lists not-yet-applied invoice entries with account number, amount, charge month and a checkbox,
 * and lets the user toggle selection by tapping the row. The checked flag lives on each list item,
 * so the caller's list also holds the selection state. Each toggle notifies the optional listener
 * with the tapped item and then rebinds all rows.
 */
package com.mivaro.accountcenter.module.invoicemanagement.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.module.invoicemanagement.model.openinginvoiceslist.openingInvoicesListItemBody;
import com.mivaro.accountcenter.utils.AcUtility;

import java.util.List;

/**
 * 未申请发票列表 适配器
 */

public class AcOpeningItemAdapter extends RecyclerView.Adapter {

    /**
     * Must be non-null, since getItemCount calls size directly; items are changed in place through
     * setChecked when rows are tapped.
     */
    private List<openingInvoicesListItemBody> items;
    private Context context;
    /**
     * Optional; when it is null a toggle still happens and only the callback is skipped.
     */
    OnItemClickListener itemClickListener;

    public AcOpeningItemAdapter(Context context, List<openingInvoicesListItemBody> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout itemLayout;
        private TextView codeView;
        private TextView priceView;
        private TextView dateView;
        CheckBox selectCheckBox;

        public ViewHolder(View view) {
            super(view);
            codeView = (TextView) view.findViewById(R.id.tv_code);
            priceView = (TextView) view.findViewById(R.id.tv_price);
            dateView = (TextView) view.findViewById(R.id.tv_date);
            itemLayout = (LinearLayout) view.findViewById(R.id.item);
            selectCheckBox = (CheckBox) view.findViewById(R.id.radio_btn_select_order);
        }

        @Override
        public void onClick(View v) {

        }
    }

    public final void setOnItemClickListener(final OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(openingInvoicesListItemBody invoicesListItemBody);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        try {
            final openingInvoicesListItemBody invoicesBody = items.get(position);
            if (invoicesBody == null) {
                return;
            }
            viewHolder.codeView.setText(AcUtility.nullToEmpty(invoicesBody.getAccountNumber()));
            viewHolder.priceView.setText(AcUtility.nullToEmpty(invoicesBody.getChargeAmount()));
            viewHolder.dateView.setText(AcUtility.nullToEmpty(invoicesBody.getChargeMonth()));
            // The checkbox is set from the item's flag on every bind, so a recycled row never
            // keeps the previous item's check state.
            viewHolder.selectCheckBox.setChecked(invoicesBody.isChecked());
            // A new listener is attached at each bind, so a tap acts on the item now bound to this
            // row and not on one bound earlier.
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checkbox is flipped here and then set again from the model below, so its
                    // final state always equals the item's toggled flag: starting unchecked, the
                    // box becomes checked, the item flips from false to true, and the box is set
                    // to true again.
                    if (viewHolder.selectCheckBox.isChecked()) {
                        viewHolder.selectCheckBox.setChecked(false);
                    } else {
                        viewHolder.selectCheckBox.setChecked(true);
                    }
                    invoicesBody.setChecked(!invoicesBody.isChecked());
                    viewHolder.selectCheckBox.setChecked(invoicesBody.isChecked());
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(invoicesBody);
                    }
                    // Rebinding every row rereads each item's flag, so all checkboxes stay in step
                    // with the model.
                    notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ac_item_opening_item_invoices, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }


}
