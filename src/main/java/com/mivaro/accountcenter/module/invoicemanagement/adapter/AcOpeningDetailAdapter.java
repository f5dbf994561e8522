/*
 * Shows the settlement entries of one already-opened invoice detail as RecyclerView rows, each
 * with settlement code, charge month and amount. The detail body is fixed at construction, and
 * both the row count and the row data come from its settlementList.
 */
package com.mivaro.accountcenter.module.invoicemanagement.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.module.invoicemanagement.model.hasopeninvoicedetail.AcHasOpenInvoiceDetailBody;
import com.mivaro.accountcenter.module.invoicemanagement.model.hasopeninvoicedetail.SettlementListBody;
import com.mivaro.accountcenter.utils.AcUtility;

/**
 * 已开发票管理 适配器
 */

public class AcOpeningDetailAdapter extends RecyclerView.Adapter {

    private AcHasOpenInvoiceDetailBody detailBody;
    private Context context;

    public AcOpeningDetailAdapter(Context context, AcHasOpenInvoiceDetailBody detailBody) {
        this.context = context;
        this.detailBody = detailBody;
    }

    @Override
    public int getItemCount() {
        // detailBody and its settlementList must be non-null whenever the RecyclerView asks for a
        // count, since neither is checked here.
        return detailBody.settlementList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView codeView;
        private TextView amountView;
        private TextView dateView;

        public ViewHolder(View view) {
            super(view);
            codeView = (TextView) view.findViewById(R.id.tv_code);
            amountView = (TextView) view.findViewById(R.id.tv_amount);
            dateView = (TextView) view.findViewById(R.id.tv_date);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        try {
            // A null entry leaves the recycled row showing its previous texts; index or null
            // errors are caught and printed instead of crashing the list.
            SettlementListBody settlementBody = detailBody.settlementList.get(position);
            if (settlementBody == null) {
                return;
            }
            // Values are shown exactly as stored, with null turned into empty text by
            // AcUtility.nullToEmpty.
            viewHolder.codeView.setText(AcUtility.nullToEmpty(settlementBody.settlementCode));
            viewHolder.dateView.setText(AcUtility.nullToEmpty(settlementBody.chargeMonth));
            viewHolder.amountView.setText(AcUtility.nullToEmpty(settlementBody.settlementAmount));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so the row's layout params are resolved against it.
        View itemView = LayoutInflater.from(parent
                .getContext()).inflate(R.layout.ac_item_opening_invoices_detail, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

}
