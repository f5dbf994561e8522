/*
 * Lists draft invoices, one row per item, showing billing mode, number, code, tax amount, tax rate
 * and total. Each row has edit and delete actions, which pass the row's item to an optional
 * ItemListener. The list lives in one field that the constructor and updateData both set, with
 * null turned into an empty list. onCreateViewHolder inflates the row layout and onBindViewHolder
 * fills it from the item at that position.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicedraftquery.AcInvoiceDraftQueryListBody;
import com.mivaro.folder.financial.accountcenter.utils.AcUtility;

import java.util.ArrayList;
import java.util.List;

public class AcInvoiceDraftQueryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<AcInvoiceDraftQueryListBody> items;
    private Context context;
    /**
     * May be null. The edit and delete clicks then do nothing.
     */
    private ItemListener listener;


    public AcInvoiceDraftQueryAdapter(List<AcInvoiceDraftQueryListBody> files, ItemListener listener) {
        this.items = files == null ? new ArrayList<>() : files;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows are marked not recyclable, so listeners and visibility set for one item are not
        // reused for another position.
        holder.setIsRecyclable(false);
        bindItem((AcInvoiceDraftQueryHolder) holder, position);
    }

    private void bindItem(AcInvoiceDraftQueryHolder holder, int position) {
        // With no items there is nothing to bind, so this avoids items.get on an empty list.
        if (items == null || items.isEmpty()) {
            return;
        }
        AcInvoiceDraftQueryListBody item = items.get(position);
        // The raw invoice model value is turned into a display name by
        // AcUtility.getInvoiceBillingModeName, not shown directly.
        holder.invoiceModelView.setText(AcUtility.getInvoiceBillingModeName(item.getInvoiceModel()));
        holder.invoiceNumView.setText(item.getInvoiceNum());
        holder.invoiceCodeView.setText(item.getInvoiceCode());
        holder.taxAmountView.setText(item.getTaxAmount());
        // The rate gets a percent sign, for example "13" shows as "13%".
        holder.taxRateView.setText(item.getTaxRate() + "%");
        // The cast assumes the rate TextView sits directly in a ViewGroup. That whole row is
        // hidden when the rate is null or empty, so the suffixed text is only seen when a rate
        // exists.
        ViewGroup taxRateViewLayout = (ViewGroup) holder.taxRateView.getParent();
        taxRateViewLayout.setVisibility(TextUtils.isEmpty(item.getTaxRate()) ? View.GONE : View.VISIBLE);
        holder.totalAmountView.setText(item.getTotalAmount());
        // Each bind attaches new listeners that capture this position's item, so a click reports
        // the item the row currently shows.
        holder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.EditInvoice(item);
                }
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.DeleteInvoice(item);
                }
            }
        });
    }

    /**
     * 刷新数据
     *
     * @param list List<AcInvoiceDraftQueryListBody> list
     */
    public void updateData(List<AcInvoiceDraftQueryListBody> list) {
        // A null list becomes an empty list, and notifyDataSetChanged rebinds every row against
        // the new data.
        this.items = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is captured from the parent and used to get the inflater for the row layout.
        context = parent.getContext();
        return new AcInvoiceDraftQueryHolder(LayoutInflater.from(context)
                .inflate(R.layout.ac_item_invoice_draft_query, parent, false));
    }

    public class AcInvoiceDraftQueryHolder extends RecyclerView.ViewHolder {

        private TextView invoiceModelView;
        private TextView invoiceNumView;
        private TextView invoiceCodeView;
        private TextView taxAmountView;
        private TextView taxRateView;
        private TextView totalAmountView;
        private TextView editView;
        private TextView deleteView;

        public AcInvoiceDraftQueryHolder(View itemView) {
            super(itemView);

            invoiceModelView = itemView.findViewById(R.id.tv_invoiceModel);
            invoiceNumView = itemView.findViewById(R.id.tv_invoiceNum);
            invoiceCodeView = itemView.findViewById(R.id.tv_invoiceCode);
            taxAmountView = itemView.findViewById(R.id.tv_taxAmount);
            taxRateView = itemView.findViewById(R.id.tv_taxRate);
            totalAmountView = itemView.findViewById(R.id.tv_totalAmount);
            editView = itemView.findViewById(R.id.tv_editInvoice);
            deleteView = itemView.findViewById(R.id.tv_deleteInvoice);
        }
    }

    /**
     * Callbacks for the row actions; each receives the item of the clicked row. The method names
     * start with a capital letter, and implementers must match them as written.
     */
    public interface ItemListener {
        void EditInvoice(AcInvoiceDraftQueryListBody item);

        void DeleteInvoice(AcInvoiceDraftQueryListBody item);
    }
}
