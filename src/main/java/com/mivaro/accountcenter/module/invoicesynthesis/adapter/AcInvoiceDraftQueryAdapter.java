/*
 * Lists draft invoices in a RecyclerView and hands edit and delete taps back to the caller. Data
 * comes from the constructor or setDataList, each of which turns null into an empty list, and the
 * setter redraws every row. onBindViewHolder formats one draft per row, including the invoice
 * model text from AcUtility and a tax rate shown with a percent sign. It also attaches click
 * listeners that pass that row's draft to the ItemListener given at construction.
 */
package com.mivaro.accountcenter.module.invoicesynthesis.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.module.invoicesynthesis.model.invoicedraftquery.AcInvoiceDraftQueryListBody;
import com.mivaro.accountcenter.utils.AcUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc ： 草稿发票查询 列表Adapter
 */

public class AcInvoiceDraftQueryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Never null, since both writers substitute an empty list for null, and getItemCount relies on
     * that.
     */
    private List<AcInvoiceDraftQueryListBody> dataList;
    private Context context;

    /**
     * Receives the taps. It may be null, in which case the edit and delete buttons do nothing.
     */
    ItemListener itemListener;


    /* 接口回调 */
    public interface ItemListener {
        void onInvoiceDelete(AcInvoiceDraftQueryListBody itemBody);
        void onInvoiceEdit(AcInvoiceDraftQueryListBody itemBody);
    }


    public AcInvoiceDraftQueryAdapter(List<AcInvoiceDraftQueryListBody> list, ItemListener itemListener) {
        this.dataList = (list == null) ? new ArrayList<>() : list;
        this.itemListener = itemListener;
    }

    public final void setDataList(List<AcInvoiceDraftQueryListBody> list) {
        this.dataList = (list == null) ? new ArrayList<>() : list;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new AcInvoiceDraftQueryHolder(LayoutInflater.from(context).inflate(R.layout.ac_item_invoice_draft_query, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Keeps the holder out of RecyclerView's reuse pool.
        holder.setIsRecyclable(false);

        AcInvoiceDraftQueryHolder viewHolder = (AcInvoiceDraftQueryHolder) holder;

        // Not normally reached, because an empty list gives a count of 0 and no row is bound.
        if (dataList == null || dataList.isEmpty()) {
            return;
        }

        final AcInvoiceDraftQueryListBody itemBody = dataList.get(position);

        // The raw model value is turned into display text by AcUtility.getInvoiceModelText before
        // it is shown.
        viewHolder.invoiceModelView.setText(AcUtility.getInvoiceModelText(itemBody.getInvoiceModel()));
        viewHolder.invoiceNumView.setText(itemBody.getInvoiceNum());
        viewHolder.invoiceCodeView.setText(itemBody.getInvoiceCode());
        viewHolder.taxAmountView.setText(itemBody.getTaxAmount());
        // The percent sign is appended before the visibility check below: a rate of 13 shows as
        // 13%, and an empty rate still gets text, but its row is hidden next.
        viewHolder.taxRateView.setText(itemBody.getTaxRate() + "%");

        // 如果不含 有税率 值，则不显示该栏位
        ((ViewGroup) viewHolder.taxRateView.getParent()).setVisibility(TextUtils.isEmpty(itemBody.getTaxRate()) ? View.GONE : View.VISIBLE);

        viewHolder.totalAmountView.setText(itemBody.getTotalAmount());

        // 点击事件
        viewHolder.editInvoiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemListener != null) {

                    itemListener.onInvoiceEdit(itemBody);
                }
            }
        });

        viewHolder.deleteInvoiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemListener != null) {

                    itemListener.onInvoiceDelete(itemBody);
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up the row's eight TextViews once when the row is inflated, so binding only sets text
     * and listeners.
     */
    public class AcInvoiceDraftQueryHolder extends RecyclerView.ViewHolder {

        private TextView invoiceModelView;
        private TextView invoiceNumView;
        private TextView invoiceCodeView;
        private TextView taxAmountView;
        private TextView taxRateView;
        private TextView totalAmountView;
        private TextView editInvoiceView;
        private TextView deleteInvoiceView;

        public AcInvoiceDraftQueryHolder(View itemView) {
            super(itemView);
            invoiceModelView = itemView.findViewById(R.id.tv_invoiceModel);
            invoiceNumView = itemView.findViewById(R.id.tv_invoiceNum);
            invoiceCodeView = itemView.findViewById(R.id.tv_invoiceCode);
            taxAmountView = itemView.findViewById(R.id.tv_taxAmount);
            taxRateView = itemView.findViewById(R.id.tv_taxRate);
            totalAmountView = itemView.findViewById(R.id.tv_totalAmount);
            editInvoiceView = itemView.findViewById(R.id.tv_editInvoice);
            deleteInvoiceView = itemView.findViewById(R.id.tv_deleteInvoice);

        }
    }
}
