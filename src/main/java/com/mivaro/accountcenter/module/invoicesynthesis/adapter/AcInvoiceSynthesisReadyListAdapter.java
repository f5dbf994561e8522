/*
 * Shows settlement result headers as a selectable RecyclerView list, one row per
 * AcPaySettleHeadListBody. Selection is stored on each body through isSelected/setSelected, so it
 * survives rebinding and the owner can read it back. Tapping a row's check area flips that body's
 * flag, updates the checkbox and then calls the ItemListener, after which the owner can ask
 * isAllSelected. A null list passed to the constructor or setItems is replaced by an empty one.
 */
package com.mivaro.accountcenter.module.invoicesynthesis.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.module.invoicesynthesis.model.paysettleheadlist.AcPaySettleHeadListBody;

import java.util.ArrayList;
import java.util.List;

/**
 *               清结算结果单列表适配器
 */
public class AcInvoiceSynthesisReadyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing rows; never null after construction or setItems, and each body carries its own
     * selected flag.
     */
    private List<AcPaySettleHeadListBody> items;
    /**
     * Taken from the parent in onCreateViewHolder, so it is null until the first holder is
     * created.
     */
    private Context context;

    /**
     * Called after every selection toggle; when null, taps on the check area change nothing.
     */
    ItemListener listener;

    public interface ItemListener {
        void onSelectionChanged();
    }

    public class AcInvoiceSynthesisReadyListContentHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public LinearLayout checkLayout;
        public TextView accountNumber, areaName, companyName, operateType, totalAmount, amountTax, taxRate, createTime;

        public AcInvoiceSynthesisReadyListContentHolder(View v) {
            super(v);
            this.checkBox = (CheckBox) v.findViewById(R.id.cb_itemCheckBox);
            this.checkLayout = (LinearLayout) v.findViewById(R.id.ll_itemCheckBox);

            this.accountNumber = (TextView) v.findViewById(R.id.tv_accountNumber);
            this.areaName = (TextView) v.findViewById(R.id.tv_areaName);

            this.companyName = (TextView) v.findViewById(R.id.tv_companyName);

            this.operateType = (TextView) v.findViewById(R.id.tv_operateType);

            this.totalAmount = (TextView) v.findViewById(R.id.tv_totalAmount);
            this.amountTax = (TextView) v.findViewById(R.id.tv_amountTax);

            this.taxRate = (TextView) v.findViewById(R.id.tv_taxRate);

            this.createTime = (TextView) v.findViewById(R.id.tv_createTime);
        }
    }

    public AcInvoiceSynthesisReadyListAdapter(List<AcPaySettleHeadListBody> list, ItemListener listener) {
        if (list == null) {
            list = new ArrayList<AcPaySettleHeadListBody>();
        }

        this.listener = listener;
        this.items = list;
    }

    public final void setItems(List<AcPaySettleHeadListBody> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();

        View v = LayoutInflater.from(context).inflate(R.layout.ac_item_invoice_synthesis_ready_list_content, parent, false);
        AcInvoiceSynthesisReadyListContentHolder viewHolder = new AcInvoiceSynthesisReadyListContentHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Turns off view recycling for this holder, so the RecyclerView will not reuse it for
        // another position.
        holder.setIsRecyclable(false);

        final AcInvoiceSynthesisReadyListAdapter.AcInvoiceSynthesisReadyListContentHolder holder1 = (AcInvoiceSynthesisReadyListAdapter.AcInvoiceSynthesisReadyListContentHolder) holder;

        if (items == null || items.isEmpty()) {
            return;
        }

        final AcPaySettleHeadListBody body = items.get(position);

        holder1.checkBox.setChecked(body.isSelected());
        // The click handler sits on the surrounding layout, while the box itself is set from the
        // body so it mirrors the model.
        holder1.checkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    boolean isSelected = !body.isSelected();
                    body.setSelected(isSelected);
                    holder1.checkBox.setChecked(isSelected);

                    isAllSelected();

                    listener.onSelectionChanged();
                }
            }
        });

        holder1.accountNumber.setText(body.getAccountNumber());
        // Id and name are joined by one space, e.g. id 01 and name East show as "01 East".
        holder1.areaName.setText(body.getAreaId() + " " + body.getAreaName());

        holder1.companyName.setText(body.getCompanyCode() + " " + body.getCompanyName());

        holder1.operateType.setText(body.getOperateType());

        holder1.totalAmount.setText(body.getTotalAmount());
        holder1.amountTax.setText(body.getAmountTax());

        // A rate of 13 shows as 13%; when the rate is null or empty the parent row is hidden, so
        // "null%" or "%" is never visible.
        holder1.taxRate.setText(body.getTaxRate() + "%");
        ((ViewGroup) holder1.taxRate.getParent()).setVisibility(TextUtils.isEmpty(body.getTaxRate()) ? View.GONE : View.VISIBLE);

        holder1.createTime.setText(body.getCreateTime());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * True only when there is at least one row and every body is selected; an empty list counts as
     * not all selected.
     */
    public final boolean isAllSelected() {
        if (items == null || items.isEmpty()) {
            return false;
        }

        for (AcPaySettleHeadListBody body : this.items) {
            if (!body.isSelected()) {
                return false;
            }
        }

        return true;
    }
}
