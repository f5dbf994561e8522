/*
 * Shows invoice detail lines, one row per item, each with thirteen text fields such as vendor
 * reference, order code, receipt, tax, account date and account number. Every field goes through
 * AcUtility.setTextOrHide with the item's raw value, except the code and name field, which is
 * built from two values first. The list is held in one field that the constructor and updateData
 * both set, with null turned into an empty list. onCreateViewHolder inflates
 * ac_item_invoice_sub_detail and the holder caches its views for binding.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicedetail.AcOInvoiceDetailListBody;
import com.mivaro.folder.financial.accountcenter.utils.AcUtility;

import java.util.ArrayList;
import java.util.List;

public class AcInvoiceSubDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Never null after the constructor or updateData. It is the caller's list itself, so
     * getItemCount reflects that list's current size.
     */
    private List<AcOInvoiceDetailListBody> items;
    private Context context;

    public AcInvoiceSubDetailAdapter(List<AcOInvoiceDetailListBody> files) {
        this.items = files == null ? new ArrayList<>() : files;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder is kept out of recycling, so any field hidden for one item is not carried
        // into another item's row.
        holder.setIsRecyclable(false);
        bindItem((AcInvoiceSubDetailAdapter.AcInvoiceSubDetailContentHolder) holder, position);
    }

    private void bindItem(AcInvoiceSubDetailContentHolder holder, int position) {
        // An empty list means no position can be read, so binding stops here.
        if (items == null || items.isEmpty()) {
            return;
        }
        AcOInvoiceDetailListBody item = items.get(position);
        // The raw getter value is passed for each field; whether a null or blank value hides the
        // view is decided inside AcUtility.setTextOrHide.
        AcUtility.setTextOrHide(holder.vendorNoView, item.getVendorrerfNo());
        AcUtility.setTextOrHide(holder.orderCodeView, item.getOrderCode());
        AcUtility.setTextOrHide(holder.receivedCodeView, item.getReceivedCode());
        AcUtility.setTextOrHide(holder.receivedDateView, item.getReceivedDate());
        AcUtility.setTextOrHide(holder.orderTypeView, item.getOrderType());
        // A null part is joined as empty and the result is trimmed, e.g. code "A1" with a null
        // name gives "A1". When both parts are null the string is empty, so setTextOrHide can
        // hide this field.
        AcUtility.setTextOrHide(holder.snNameView, ((item.getSnCode() == null ? "" : item.getSnCode())
                + " " + (item.getSnName() == null ? "" : item.getSnName())).trim());
        // These numeric-looking fields, such as quantity, totals and tax rate, are passed as they
        // are, so any formatting comes from the item's values.
        AcUtility.setTextOrHide(holder.reptQtyView, item.getReptQtyAmount());
        AcUtility.setTextOrHide(holder.orderTotalView, item.getOrderTotalAmount());
        AcUtility.setTextOrHide(holder.redNoteNumView, item.getRedNoteNum());
        AcUtility.setTextOrHide(holder.taxRateView, item.getTaxRate());
        AcUtility.setTextOrHide(holder.orderTaxView, item.getOrderTaxAmount());
        AcUtility.setTextOrHide(holder.accountDateView, item.getAccountDate());
        // The getter name and the tv_acountNumber id are spelled this way in the model and the
        // layout, and must stay matched to them.
        AcUtility.setTextOrHide(holder.accountNumView, item.getAcountNumber());

    }

    /**
     * 刷新数据
     *
     * @param list List<AcOInvoiceDetailListBody> list
     */
    public void updateData(List<AcOInvoiceDetailListBody> list) {
        // Replaces the backing list, with null giving an empty list, then rebinds every visible
        // row.
        this.items = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        // The context comes from the parent view and is used only to get a LayoutInflater here.
        return new AcInvoiceSubDetailContentHolder(LayoutInflater.from(context)
                .inflate(R.layout.ac_item_invoice_sub_detail, parent, false));
    }

    /**
     * An inner class, so the adapter can read its private fields directly in bindItem. Each field
     * is looked up once per inflated row from ac_item_invoice_sub_detail.
     */
    public class AcInvoiceSubDetailContentHolder extends RecyclerView.ViewHolder {
        public TextView vendorNoView;
        public TextView orderCodeView;
        public TextView receivedCodeView;
        public TextView receivedDateView;
        public TextView orderTypeView;
        public TextView snNameView;
        public TextView reptQtyView;
        public TextView orderTotalView;
        private TextView redNoteNumView;
        private TextView taxRateView;
        private TextView orderTaxView;
        private TextView accountDateView;
        private TextView accountNumView;


        public AcInvoiceSubDetailContentHolder(View itemView) {
            super(itemView);

            vendorNoView = itemView.findViewById(R.id.tv_vendorrerfNo);
            orderCodeView = itemView.findViewById(R.id.tv_orderCode);
            receivedCodeView = itemView.findViewById(R.id.tv_receivedCode);
            receivedDateView = itemView.findViewById(R.id.tv_receivedDate);
            orderTypeView = itemView.findViewById(R.id.tv_orderType);
            snNameView = itemView.findViewById(R.id.tv_snName);
            reptQtyView = itemView.findViewById(R.id.tv_reptQtyAmount);
            orderTotalView = itemView.findViewById(R.id.tv_orderTotalAmount);
            redNoteNumView = itemView.findViewById(R.id.tv_redNoteNum);
            taxRateView = itemView.findViewById(R.id.tv_taxRate);
            orderTaxView = itemView.findViewById(R.id.tv_orderTaxAmount);
            accountDateView = itemView.findViewById(R.id.tv_accountDate);
            accountNumView = itemView.findViewById(R.id.tv_acountNumber);
        }
    }


}
