/*
 * Binds issued invoices into rows showing service name, amount, and the invoice code and number
 * placed into string resources, with a view button that appears only when the invoice has a
 * picture URL. Clicking that button hands the row's invoice object to the registered callback.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.havedapplyinvoicesdetail.AcInvoiceList;
import com.mivaro.folder.financial.accountcenter.utils.AcUtility;

import java.util.List;

/****
 *详情数据列表适配器
 */
public class AcDetailInvoicesInfoAdapter extends RecyclerView.Adapter<AcDetailInvoicesInfoAdapter.ViewHolder> {

    private List<AcInvoiceList> invoiceList;
    private OnClickItemCallback itemClickCallback;
    /**
     * Kept from the constructor to read the format strings in onBindViewHolder.
     */
    private Context context;

    public AcDetailInvoicesInfoAdapter(Context context, List<AcInvoiceList> list) {
        this.context = context;
        this.invoiceList = list;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only Resources.NotFoundException from the string lookups is caught and printed; any
        // other exception propagates to the RecyclerView.
        try {
            final AcInvoiceList invoice = invoiceList.get(position);
            if (invoice == null) {
                // A null entry leaves a recycled row showing its previous invoice, including its
                // button state and click handler.
                return;
            }
            holder.serviceNameView.setText(AcUtility.nullToEmpty(invoice.getServiceName()));
            holder.priceView.setText(AcUtility.nullToEmpty(invoice.getInvoiceAmount()));
            // The resource string is used as a String.format pattern with one argument, the
            // invoice code or an empty string when it is null.
            String mInvoiceCode = String.format(context.getResources().getString(R.string.ac_invoices_code),
                    AcUtility.nullToEmpty(invoice.getInvoiceCode()));
            holder.invoiceCodeView.setText(mInvoiceCode);
            String mInvoiceNum = String.format(context.getResources().getString(R.string.ac_invoices_number), AcUtility.nullToEmpty(invoice.getInvoiceNum()));
            holder.invoiceNumberView.setText(mInvoiceNum);
            // Hidden when the picture URL is null or empty, since TextUtils.isEmpty treats both as
            // empty.
            holder.checkButton.setVisibility(TextUtils.isEmpty(invoice.getPictureUrl())?View.GONE:View.VISIBLE);
            // A new listener is set on every bind so the handler captures the invoice now bound to
            // this holder; the callback field is read only at click time, so it may be set after
            // binding.
            holder.checkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickCallback != null) {
                        itemClickCallback.onClick(invoice);
                    }
                }
            });
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ac_item_invoices_info_detail_list, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    public void setOnClickItemCallback(OnClickItemCallback Callback) {
        this.itemClickCallback = Callback;
    }


    @Override
    public int getItemCount() {
        return invoiceList.size();
    }

    public interface OnClickItemCallback {

        void onClick(AcInvoiceList list);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView serviceNameView;
        private TextView priceView;
        private TextView invoiceCodeView;
        private TextView invoiceNumberView;
        private Button checkButton;

        public ViewHolder(View itemView) {
            super(itemView);
            serviceNameView = (TextView) itemView.findViewById(R.id.tv_name);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            invoiceCodeView = (TextView) itemView.findViewById(R.id.tv_invoices_code);
            invoiceNumberView = (TextView) itemView.findViewById(R.id.tv_invoices_number);
            checkButton = (Button) itemView.findViewById(R.id.btn_check_invoice);
        }
    }
}
