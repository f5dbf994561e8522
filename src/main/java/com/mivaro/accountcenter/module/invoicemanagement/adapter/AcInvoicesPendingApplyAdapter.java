/*
 * Binds a list of pending-apply invoice groups into RecyclerView rows, each showing service name,
 * charge months and a price sum prefixed with ¥. Row taps are reported to a registered listener by
 * adapter position. replaceData swaps the list and redraws every row, and a null list shows no
 * rows. onCreateViewHolder inflates each row and builds a ViewHolder that wires its click, and
 * onBindViewHolder fills the texts from the group at that position.
 */
package com.mivaro.accountcenter.module.invoicemanagement.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.module.invoicemanagement.model.pendingapplyinvoiceslist.pendingApplyInvoicesListBody;
import com.mivaro.accountcenter.module.invoicemanagement.model.pendingapplyinvoiceslist.pendingApplyInvoicesListItemBody;
import com.mivaro.accountcenter.utils.AcUtility;

import java.util.List;

/**
 * 待申请的发票批量申请 适配器
 */

public class AcInvoicesPendingApplyAdapter extends RecyclerView.Adapter {

    /**
     * May be null, in which case getItemCount reports zero rows; the adapter holds the reference
     * passed in and does not keep its own copy.
     */
    private List<pendingApplyInvoicesListBody> pendingInvoices;
    private Context context;
    private OnItemClickListener itemClickListener;
    private String selectedId = "-1";

    public AcInvoicesPendingApplyAdapter(Context context, List<pendingApplyInvoicesListBody>
            pendingInvoices) {
        this.context = context;
        this.pendingInvoices = pendingInvoices;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged so every visible row is rebound
     * against the new data; passing null empties the view.
     */
    public final void replaceData(List<pendingApplyInvoicesListBody> pendingInvoices) {
        this.pendingInvoices = pendingInvoices;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (pendingInvoices == null) {
            return 0;
        } else {
            return pendingInvoices.size();
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout itemLayout;
        private TextView nameTypeView;
        private TextView dateView;
        private TextView sumPriceView;

        public ViewHolder(View view) {
            super(view);
            nameTypeView = (TextView) view.findViewById(R.id.tv_name_type);
            dateView = (TextView) view.findViewById(R.id.tv_date);
            sumPriceView = (TextView) view.findViewById(R.id.tv_sum_price);
            itemLayout = (LinearLayout) view.findViewById(R.id.ll_item);
            itemLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ll_item) {
                // The listener is called without a null check, so setOnItemClickListener must run
                // before any row can be tapped; the value passed is the holder's current adapter
                // position.
                itemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    public final void setOnItemClickListener(final OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        try {
            // Any exception while binding, such as a null service list, is caught and printed, and
            // the row keeps whatever text was set before the failure.
            final pendingApplyInvoicesListBody pendingInvoice = pendingInvoices.get(position);
            if (pendingInvoice == null) {
                return;
            }
            List<pendingApplyInvoicesListItemBody> serviceList = pendingInvoice.getServiceList();
            viewHolder.sumPriceView.setText("¥" + pendingInvoice.getPriceSum());
            // For type FY03 only checked entries are shown, joined by commas: with m1 and m3
            // checked and m2 unchecked, the loop builds "m1,m3," and the trailing comma is cut to
            // give "m1,m3".
            if ("FY03".equals(pendingInvoice.getServiceType())) {
                String str = "";
                for (int i = 0; i < serviceList.size(); i++) {
                    if (serviceList.get(i).isChecked()) {
                        str = str + serviceList.get(i).getChargeMonth() + ",";
                    }
                }
                // Skipped when nothing is checked, because substring on an empty string would ask
                // for end index -1 and throw.
                if (!TextUtils.isEmpty(str)) {
                    str = str.substring(0, str.length() - 1);
                }
                viewHolder.dateView.setText(AcUtility.nullToEmpty(str));
            } else {
                // Every other service type shows the whole service list as formatted by
                // AcUtility.formatInvoiceMonths.
                viewHolder.dateView.setText(AcUtility.nullToEmpty(AcUtility.formatInvoiceMonths(serviceList)));
            }
            viewHolder.nameTypeView.setText(AcUtility.nullToEmpty(pendingInvoice.getServiceName()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the parent's, so inflation uses the
        // RecyclerView's own context.
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.ac_item_pending_invoices_apply, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }
}
