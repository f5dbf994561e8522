/*
 * Shows the sub-detail lines of an invoice, one RecyclerView row per line with thirteen fields
 * each. The list comes from the constructor or setDataList; both replace null with an empty list,
 * and the setter redraws all rows. onCreateViewHolder inflates the row layout, and the holder
 * looks up each TextView once. onBindViewHolder then copies the line's values into those views
 * through AcUtility.setText, joining the code and the name into a single field.
 */
package com.mivaro.accountcenter.module.invoicesynthesis.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.module.invoicesynthesis.model.invoicedetail.AcOInvoiceDetailListBody;
import com.mivaro.accountcenter.utils.AcUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc ： 发票子表详细信息列表Adapter
 */

public class AcInvoiceSubDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Never null, as both writers substitute an empty list for null, and getItemCount depends on
     * that.
     */
    private List<AcOInvoiceDetailListBody> dataList;
    private Context context;


    public AcInvoiceSubDetailAdapter(List<AcOInvoiceDetailListBody> list) {
        this.dataList = (list == null) ? new ArrayList<>() : list;
    }

    /**
     * Replaces the whole list and redraws every row; there are no partial or per-item updates.
     */
    public final void setDataList(List<AcOInvoiceDetailListBody> list) {
        this.dataList = (list == null) ? new ArrayList<>() : list;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new AcInvoiceSubDetailContentHolder
                (LayoutInflater.from(context).inflate(R.layout.ac_item_invoice_sub_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Opts the holder out of RecyclerView recycling, so it is not handed to other positions.
        holder.setIsRecyclable(false);

        AcInvoiceSubDetailContentHolder viewHolder = (AcInvoiceSubDetailContentHolder) holder;

        // Not normally reached, because an empty list gives a count of 0 and RecyclerView binds no
        // row.
        if (dataList == null || dataList.isEmpty()) {
            return;
        }

        final AcOInvoiceDetailListBody itemBody = dataList.get(position);

        // Each field is filled through AcUtility.setText in the same order the holder declares its
        // views. The tax rate is shown as delivered, with no percent sign added here, unlike the
        // draft list.
        AcUtility.setText(viewHolder.vendorrerfNoView, itemBody.getVendorrerfNo());
        AcUtility.setText(viewHolder.orderCodeView, itemBody.getOrderCode());
        AcUtility.setText(viewHolder.receivedCodeView, itemBody.getReceivedCode());
        AcUtility.setText(viewHolder.receivedDateView, itemBody.getReceivedDate());
        AcUtility.setText(viewHolder.orderTypeView, itemBody.getOrderType());
        // Code and name share one view, separated by a space: code A01 and name Store give A01
        // Store. The join happens before the helper sees the value, so by Java string rules a null
        // part appears as the text null.
        AcUtility.setText(viewHolder.snNameView, itemBody.getSnCode() + " " + itemBody.getSnName());
        AcUtility.setText(viewHolder.reptQtyAmountView, itemBody.getReptQtyAmount());
        AcUtility.setText(viewHolder.orderTotalAmountView, itemBody.getOrderTotalAmount());
        AcUtility.setText(viewHolder.redNoteNumView, itemBody.getRedNoteNum());
        AcUtility.setText(viewHolder.taxRateView, itemBody.getTaxRate());
        AcUtility.setText(viewHolder.orderTaxAmountView, itemBody.getOrderTaxAmount());
        AcUtility.setText(viewHolder.accountDateView, itemBody.getAccountDate());
        AcUtility.setText(viewHolder.acountNumberView, itemBody.getAcountNumber());

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Holds the thirteen TextViews found once per inflated row, so each bind only assigns text
     * without searching the view tree.
     */
    public class AcInvoiceSubDetailContentHolder extends RecyclerView.ViewHolder {

        public TextView vendorrerfNoView;
        public TextView orderCodeView;
        public TextView receivedCodeView;
        public TextView receivedDateView;
        public TextView orderTypeView;
        public TextView snNameView;
        public TextView reptQtyAmountView;
        public TextView orderTotalAmountView;
        private TextView redNoteNumView;
        private TextView taxRateView;
        private TextView orderTaxAmountView;
        private TextView accountDateView;
        private TextView acountNumberView;

        public AcInvoiceSubDetailContentHolder(View itemView) {
            super(itemView);
            vendorrerfNoView = itemView.findViewById(R.id.tv_vendorrerfNo);
            orderCodeView = itemView.findViewById(R.id.tv_orderCode);
            receivedCodeView = itemView.findViewById(R.id.tv_receivedCode);
            receivedDateView = itemView.findViewById(R.id.tv_receivedDate);
            orderTypeView = itemView.findViewById(R.id.tv_orderType);
            snNameView = itemView.findViewById(R.id.tv_snName);
            reptQtyAmountView = itemView.findViewById(R.id.tv_reptQtyAmount);
            orderTotalAmountView = itemView.findViewById(R.id.tv_orderTotalAmount);
            redNoteNumView = itemView.findViewById(R.id.tv_redNoteNum);
            taxRateView = itemView.findViewById(R.id.tv_taxRate);
            orderTaxAmountView = itemView.findViewById(R.id.tv_orderTaxAmount);
            accountDateView = itemView.findViewById(R.id.tv_accountDate);
            acountNumberView = itemView.findViewById(R.id.tv_acountNumber);
        }
    }
}
