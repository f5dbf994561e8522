/*
 * Lists invoices from a combined query, one row per item, with optional selection checkboxes and
 * per-row cancel or detail actions. The operation code of each item drives the row: "01" and "04"
 * make the row selectable, "02" and "04" show cancel, and "03" shows detail. Selection state is
 * stored on the items themselves. A checkbox click flips that flag and reports isAllSelected to
 * the ItemListener. The detail button sends a click statistic and opens AcInvoiceDetailActivity
 * with the invoice number, which requires the hosting context to be an OpenplatFormBaseActivity.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicecomprehensivequery.AcInvoiceComprehensiveQueryListBody;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.ui.AcInvoiceDetailActivity;
import com.mivaro.folder.financial.accountcenter.utils.AcUtility;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;

public class AcInvoiceSynthesisOtherListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<AcInvoiceComprehensiveQueryListBody> items;
    private Context context;
    /**
     * Only "1" shows the checkbox column. Any other value, null included, hides it and indents the
     * content instead.
     */
    private String mode;
    /**
     * May be null. Checkbox toggles and cancel clicks then have no effect.
     */
    private ItemListener listener;


    public AcInvoiceSynthesisOtherListAdapter(List<AcInvoiceComprehensiveQueryListBody> files, String mode, ItemListener listener) {
        this.items = files == null ? new ArrayList<>() : files;
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows are not recycled, so the padding, enabled state and listeners set for one item are
        // not reused for another position.
        holder.setIsRecyclable(false);
        bindItem((AcInvoiceSynthesisOtherListContentHolder) holder, position);
    }

    private void bindItem(AcInvoiceSynthesisOtherListContentHolder holder, int position) {
        // Nothing to bind for an empty list, which avoids items.get failing.
        if (items == null || items.isEmpty()) {
            return;
        }
        AcInvoiceComprehensiveQueryListBody item = items.get(position);
        holder.checkBoxLayout.setVisibility("1".equals(mode) ? View.VISIBLE : View.GONE);
        if (!"1".equals(mode)) {
            // Makes up for the hidden checkbox column with a 15dp left inset, converted to pixels.
            // It relies on context, which onCreateViewHolder always sets before any bind.
            holder.contentLayout.setPadding(AcUtility.dipToPx(context, 15.0F), 0, 0, 0);
        }
        // The box shows the flag kept on the item, so selections stay with the item objects across
        // rebinds and updateData calls that pass the same objects.
        holder.checkBox.setChecked(item.isSelected());
        // A click flips the item's flag and the box together, then reports whether every
        // selectable row is now checked. Without a listener the click changes nothing.
        holder.checkBoxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    boolean selected = !item.isSelected();
                    item.setSelected(selected);
                    holder.checkBox.setChecked(selected);
                    // isAllSelected only counts rows whose checkbox is enabled.
                    listener.itemChecked(isAllSelected());
                }
            }
        });
        holder.invoiceNumView.setText(item.getInvoiceNum());
        holder.statusView.setText(item.getStatus());
        // The status is drawn in ac_color_ff6f00 when it equals the ac_todo_express_label_text
        // string, and in ac_color_42C81A otherwise, including a null status.
        holder.statusView.setTextColor(ContextCompat.getColor(context, context.getString(R.string.ac_todo_express_label_text)
                .equals(item.getStatus()) ? R.color.ac_color_ff6f00 : R.color.ac_color_42C81A));
        // This block must run after setOnClickListener, because on Android setting a click
        // listener makes the view clickable again. Only operations "01" and "04" leave the
        // checkbox row usable; any other code disables it.
        if ("01".equals(item.getOperation()) || "04".equals(item.getOperation())) {
            holder.checkBoxLayout.setEnabled(true);
            holder.checkBoxLayout.setClickable(true);
            holder.checkBox.setEnabled(true);
        } else {
            holder.checkBoxLayout.setEnabled(false);
            holder.checkBoxLayout.setClickable(false);
            holder.checkBox.setEnabled(false);
        }
        holder.invoiceCodeView.setText(item.getInvoiceCode());
        holder.invoiceDateView.setText(item.getInvoiceDate());
        // Joined without trim, so code "A1" with a null name shows "A1 ", and two nulls show a
        // single space.
        holder.snNameView.setText((item.getSnCode() == null ? "" : item.getSnCode()) + " "
                + (item.getSnName() == null ? "" : item.getSnName()));
        holder.totalAmountView.setText(item.getTotalAmount());
        holder.taxAmountView.setText(item.getTaxAmount());
        // The parent row is hidden when the mail date is null or empty, and the same rule is
        // applied to the mail code row below.
        ViewGroup mailDateViewLayout = (ViewGroup) holder.mailDateView.getParent();
        mailDateViewLayout.setVisibility(TextUtils.isEmpty(item.getMailDate()) ? View.GONE : View.VISIBLE);
        holder.mailDateView.setText(item.getMailDate());
        ViewGroup mailCodeViewLayout = (ViewGroup) holder.mailCodeView.getParent();
        mailCodeViewLayout.setVisibility(TextUtils.isEmpty(item.getMailCode()) ? View.GONE : View.VISIBLE);
        holder.mailCodeView.setText(item.getMailCode());
        // Example: operation "04" is both selectable and cancellable, "03" shows only the detail
        // button, and "01" shows neither button.
        holder.cancelButton.setVisibility("02".equals(item.getOperation()) || "04".equals(item.getOperation()) ? View.VISIBLE : View.GONE);
        holder.detailButton.setVisibility("03".equals(item.getOperation()) ? View.VISIBLE : View.GONE);
        holder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.CancelInvoice(item);
                }
            }
        });
        holder.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the click statistic first, then navigates. The cast requires the
                // RecyclerView's context to be an OpenplatFormBaseActivity.
                StatisticsUtil.sendClickEvent(context.getString(R.string.ac_msop_MSOP044005),
                        context.getString(R.string.ac_msop_MSOP044005C),
                        context.getString(R.string.ac_msop_MSOP044005C004));
                Bundle bundle = new Bundle();
                // The detail screen receives the invoice number under the key "InvoiceNum".
                bundle.putString("InvoiceNum", item.getInvoiceNum());
                ((OpenplatFormBaseActivity) context).openActivity(AcInvoiceDetailActivity.class, bundle);
            }
        });
    }

    /**
     * 刷新数据
     *
     * @param list List<AcInvoiceComprehensiveQueryListBody> list
     */
    public void updateData(List<AcInvoiceComprehensiveQueryListBody> list) {
        // A null list becomes an empty list. The new items keep whatever selected flags they
        // already carry, and every row is rebound.
        this.items = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stores the parent's context, which bindItem later uses for padding, colors, strings and
        // navigation.
        context = parent.getContext();
        return new AcInvoiceSynthesisOtherListContentHolder(LayoutInflater.from(context)
                .inflate(R.layout.ac_item_invoice_synthesis_other_list_content, parent, false));
    }

    /**
     * An inner class whose public fields bindItem sets directly. The ids must exist in
     * ac_item_invoice_synthesis_other_list_content.
     */
    public class AcInvoiceSynthesisOtherListContentHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public LinearLayout checkBoxLayout;
        public LinearLayout contentLayout;
        public TextView invoiceNumView;
        public TextView statusView;
        public TextView invoiceCodeView;
        public TextView invoiceDateView;
        public TextView snNameView;
        public TextView totalAmountView;
        public TextView taxAmountView;
        public TextView mailDateView;
        public TextView mailCodeView;
        public Button cancelButton;
        public Button detailButton;


        public AcInvoiceSynthesisOtherListContentHolder(View itemView) {
            super(itemView);

            checkBox = itemView.findViewById(R.id.cb_itemCheckBox);
            checkBoxLayout = itemView.findViewById(R.id.ll_itemCheckBox);
            contentLayout = itemView.findViewById(R.id.ll_content);
            invoiceNumView = itemView.findViewById(R.id.tv_invoiceNum);
            statusView = itemView.findViewById(R.id.tv_statusTodo);
            invoiceCodeView = itemView.findViewById(R.id.tv_invoiceCode);
            invoiceDateView = itemView.findViewById(R.id.tv_invoiceDate);
            snNameView = itemView.findViewById(R.id.tv_snName);
            totalAmountView = itemView.findViewById(R.id.tv_totalAmount);
            taxAmountView = itemView.findViewById(R.id.tv_taxAmount);
            mailDateView = itemView.findViewById(R.id.tv_mailDate);
            mailCodeView = itemView.findViewById(R.id.tv_mailCode);
            cancelButton = itemView.findViewById(R.id.btn_cancelInvoice);
            detailButton = itemView.findViewById(R.id.btn_openDetail);
        }
    }

    //是否全选
    public boolean isAllSelected() {
        // Returns true only when at least one row is selectable and every selectable row is
        // selected. Examples: operations ["01" selected, "03", "04" selected] give true; ["02",
        // "03"] give false because no row is selectable; an empty list gives false.
        if (items == null || items.isEmpty()) {
            return false;
        }
        boolean anySelectable = false;
        for (AcInvoiceComprehensiveQueryListBody fileDTO : items) {
            // Rows that cannot be selected do not count against the result.
            if (!"01".equals(fileDTO.getOperation()) && !"04".equals(fileDTO.getOperation())) {
                continue;
            }
            anySelectable = true;
            // Stops at the first selectable row that is not selected.
            if (!fileDTO.isSelected()) {
                return false;
            }
        }

        return anySelectable;
    }

    /**
     * Callbacks for the cancel button and for checkbox changes. itemChecked receives the result of
     * isAllSelected after each toggle.
     */
    public interface ItemListener {
        void CancelInvoice(AcInvoiceComprehensiveQueryListBody fileDTO);

        void itemChecked(boolean isAllChecked);

    }
}
