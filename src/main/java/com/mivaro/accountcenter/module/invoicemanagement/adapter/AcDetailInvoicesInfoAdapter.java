/*
 * Binds issued invoice entries to rows that show service name, amount, invoice code and invoice
 * number. The code and number are inserted into format strings from resources. A view button
 * appears only when the entry has a picture URL. Tapping it hands the row's AcInvoiceList to the
 * callback registered with setOnClickItemCallback, if one is set.
 */
package com.mivaro.accountcenter.module.invoicemanagement.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.module.invoicemanagement.model.havedapplyinvoicesdetail.AcInvoiceList;
import com.mivaro.accountcenter.utils.AcUtility;

import java.util.List;

/**
 * class desc：开具发票 明细详情 电子发票 列表
 *
 */
public class AcDetailInvoicesInfoAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Read by position and by size without a null check, so it must be non-null.
     */
    private List<AcInvoiceList> invoiceList;
    OnClickItemCallback callback;

    public interface OnClickItemCallback {
        void onItemClick(AcInvoiceList invoiceList);
    }

    public AcDetailInvoicesInfoAdapter(Context context, List<AcInvoiceList> invoiceList) {
        this.context = context;
        this.invoiceList = invoiceList;
    }

    public final void setOnClickItemCallback(OnClickItemCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return invoiceList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.ac_item_invoices_info_detail_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;

        try {

            final AcInvoiceList list = invoiceList.get(position);
            // A null entry returns early and leaves the holder as it was last bound.
            if (list == null) {
                return;
            }

            viewHolder.nameText.setText(AcUtility.nullToEmpty(list.getServiceName()));
            viewHolder.priceText.setText(AcUtility.nullToEmpty(list.getInvoiceAmount()));
            // Each resource string serves as a String.format pattern filled with the invoice code
            // or number. A missing resource throws Resources.NotFoundException, which is caught
            // below.
            viewHolder.codeText.setText(String.format(context.getResources().getString(R.string.ac_invoices_code), AcUtility.nullToEmpty(list.getInvoiceCode())));
            viewHolder.numberText.setText(String.format(context.getResources().getString(R.string.ac_invoices_number), AcUtility.nullToEmpty(list.getInvoiceNum())));

            // An empty or null picture URL hides the button, since there is nothing to view.
            if (TextUtils.isEmpty(list.getPictureUrl())) {

                viewHolder.checkButton.setVisibility(View.GONE);

            } else {

                viewHolder.checkButton.setVisibility(View.VISIBLE);
            }

            // The listener is set on every bind, so a recycled button refers to the item now at
            // this position. The final local lets the anonymous class capture that item.
            viewHolder.checkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != callback) {
                        callback.onItemClick(list);
                    }
                }
            });

        } catch (Resources.NotFoundException e) {
            // Only missing resources are caught, and a failure here leaves the row partly filled.
            e.printStackTrace();
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private TextView codeText;
        private TextView numberText;
        private TextView priceText;
        private Button checkButton;

        public ViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            priceText = (TextView) itemView.findViewById(R.id.tv_price);
            codeText = (TextView) itemView.findViewById(R.id.tv_invoices_code);
            numberText = (TextView) itemView.findViewById(R.id.tv_invoices_number);
            checkButton = (Button) itemView.findViewById(R.id.btn_check_invoice);
        }
    }
}
