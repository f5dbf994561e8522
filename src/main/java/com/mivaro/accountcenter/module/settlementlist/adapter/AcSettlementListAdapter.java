/*
 * Binds a list of settlement records to RecyclerView rows. Each row shows a signed or unsigned
 * status and only those fields that contain text. The holder sends taps on the details button to
 * the listener's onDetailsClicked with the row's current adapter position. onBindViewHolder
 * attaches a handler to the checkbox area that flips the record's selected flag in place and then
 * calls onSelectionChanged. Selection is stored in the settlementListBody objects of the list
 * passed to the constructor, so the caller can read the chosen records back from that same list.
 */
package com.mivaro.accountcenter.module.settlementlist.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.module.settlementlist.model.settlementlist.settlementListBody;

import java.util.List;

public class AcSettlementListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Kept by reference, not copied. Selection toggles write into its elements and getItemCount
     * reads its size, so a caller that changes the list must notify the adapter itself.
     */
    private List<settlementListBody> items;
    /**
     * Stays null until setOnItemClickListener is called. The details button calls it directly, so
     * a listener needs to be set before rows can be tapped.
     */
    OnItemClickListener listener;

    /**
     * onSelectionChanged fires only after the toggle is already stored in the record.
     * onDetailsClicked receives the position at tap time, not at bind time.
     */
    public interface OnItemClickListener {
        void onSelectionChanged();

        void onDetailsClicked(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CheckBox itemCheckBox;
        private TextView isSignView, createTimeView, accountNumberView, areaNameView, companyNameView, operateTypeView, setTotalAmountView, openAmountView, taxRateView;
        private LinearLayout itemCheckBoxLayout, createTimeLayout, accountNumberLayout, areaNameLayout, companyNameLayout, operateTypeLayout, setTotalAmountLayout, openAmountLayout, taxRateLayout;
        private Button lookDetailsButton, payDetailButton;

        /**
         * Views are looked up once per holder and reused on every bind. This holder is the click
         * handler for both buttons, so onClick tells them apart by view id.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            itemCheckBox = (CheckBox) itemView.findViewById(R.id.cb_itemCheckBox);
            itemCheckBoxLayout = (LinearLayout) itemView.findViewById(R.id.ll_itemCheckBox);
            isSignView = (TextView) itemView.findViewById(R.id.tv_isSign);
            createTimeView = (TextView) itemView.findViewById(R.id.tv_createTime);
            accountNumberView = (TextView) itemView.findViewById(R.id.tv_accountNumber);
            areaNameView = (TextView) itemView.findViewById(R.id.tv_areaName);
            companyNameView = (TextView) itemView.findViewById(R.id.tv_companyName);
            operateTypeView = (TextView) itemView.findViewById(R.id.tv_operateType);
            setTotalAmountView = (TextView) itemView.findViewById(R.id.tv_setTotalAmount);
            openAmountView = (TextView) itemView.findViewById(R.id.tv_open_amount);
            taxRateView = (TextView) itemView.findViewById(R.id.tv_taxRate);

            createTimeLayout = (LinearLayout) itemView.findViewById(R.id.ll_createTime);
            accountNumberLayout = (LinearLayout) itemView.findViewById(R.id.ll_accountNumber);
            areaNameLayout = (LinearLayout) itemView.findViewById(R.id.ll_areaName);
            companyNameLayout = (LinearLayout) itemView.findViewById(R.id.ll_companyName);
            operateTypeLayout = (LinearLayout) itemView.findViewById(R.id.ll_operateType);
            setTotalAmountLayout = (LinearLayout) itemView.findViewById(R.id.ll_setTotalAmount);
            openAmountLayout = (LinearLayout) itemView.findViewById(R.id.ll_open_amount);
            taxRateLayout = (LinearLayout) itemView.findViewById(R.id.ll_taxRate);
            lookDetailsButton = (Button) itemView.findViewById(R.id.btn_look_details);
            payDetailButton = (Button) itemView.findViewById(R.id.btn_pay_detail);
            lookDetailsButton.setOnClickListener(this);
            payDetailButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_look_details) {
                // getAdapterPosition gives the row's position now, which can differ from the bound
                // position after list changes. During a layout pass it can be
                // RecyclerView.NO_POSITION (-1).
                listener.onDetailsClicked(getAdapterPosition());
            } else if (id == R.id.btn_pay_detail) {
                getAdapterPosition();
            }
        }

    }

    public AcSettlementListAdapter(Context context, List<settlementListBody> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public final void setOnItemClickListener(final OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. Passing parent still
        // lets the layout's own size parameters apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ac_item_settlement_list, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        try {
            // Holders are recycled, so every optional part is hidden first. Without this, a row
            // that showed a tax rate for one record would keep showing it for a later record that
            // has none.
            holder.payDetailButton.setVisibility(View.GONE);

            // INVISIBLE rather than GONE keeps the checkbox space, so rows with and without a
            // checkbox stay aligned.
            holder.itemCheckBoxLayout.setVisibility(View.INVISIBLE);
            holder.createTimeLayout.setVisibility(View.GONE);
            holder.accountNumberLayout.setVisibility(View.GONE);
            holder.areaNameLayout.setVisibility(View.GONE);
            holder.companyNameLayout.setVisibility(View.GONE);
            holder.operateTypeLayout.setVisibility(View.GONE);
            holder.setTotalAmountLayout.setVisibility(View.GONE);
            holder.openAmountLayout.setVisibility(View.GONE);
            holder.taxRateLayout.setVisibility(View.GONE);
            if (items == null || items.size() <= 0) return;
            final settlementListBody body = items.get(position);
            if (body == null) return;

            // null is turned into "" so that equals cannot throw. Any value other than "1",
            // including null, shows the unsigned text and colour.
            String isSign = TextUtils.isEmpty(body.getIsSign()) ? "" : body.getIsSign();
            if (isSign.equals("1")) {
                holder.isSignView.setText(R.string.ac_signed);
                holder.isSignView.setTextColor(context.getResources().getColor(R.color.ac_color_42C81A));
            } else {
                holder.isSignView.setText(R.string.ac_unsigned);
                holder.isSignView.setTextColor(context.getResources().getColor(R.color.ac_color_ff5000));
            }
            if (!TextUtils.isEmpty(body.getAccountDay())) {
                holder.createTimeLayout.setVisibility(View.VISIBLE);
                holder.createTimeView.setText(body.getAccountDay());
            }
            if (!TextUtils.isEmpty(body.getAccountNumber())) {
                holder.accountNumberLayout.setVisibility(View.VISIBLE);
                holder.accountNumberView.setText(body.getAccountNumber());
            }
            // Either part alone is enough to show the line, and the missing part becomes "". For
            // example, areaId "A1" with no areaName gives "A1 " with a trailing space.
            if (!TextUtils.isEmpty(body.getAreaId()) || !TextUtils.isEmpty(body.getAreaName())) {
                holder.areaNameLayout.setVisibility(View.VISIBLE);
                holder.areaNameView.setText((TextUtils.isEmpty(body.getAreaId()) ? "" : body.getAreaId()) + " " + (TextUtils.isEmpty(body.getAreaName()) ? "" : body.getAreaName()));
            }
            if (!TextUtils.isEmpty(body.getCompanyCode()) || !TextUtils.isEmpty(body.getCompanyName())) {
                holder.companyNameLayout.setVisibility(View.VISIBLE);
                holder.companyNameView.setText((TextUtils.isEmpty(body.getCompanyCode()) ? "" : body.getCompanyCode()) + " " + (TextUtils.isEmpty(body.getCompanyName()) ? "" : body.getCompanyName()));
            }
            if (!TextUtils.isEmpty(body.getOperateType()) || !TextUtils.isEmpty(body.getInvoiceFlag())) {
                holder.operateTypeLayout.setVisibility(View.VISIBLE);
                // The second word depends only on invoiceFlag: "1" picks the first fixed label and
                // any other value picks the second.
                holder.operateTypeView.setText(body.getOperateType() + " " + ("1".equals(body.getInvoiceFlag()) ? "可开具" : "已开具"));
            }
            if (!TextUtils.isEmpty(body.getSetTotalAmount())) {
                holder.setTotalAmountLayout.setVisibility(View.VISIBLE);
                holder.setTotalAmountView.setText(body.getSetTotalAmount());
            }
            if (!TextUtils.isEmpty(body.getTotalAmount())) {
                holder.openAmountLayout.setVisibility(View.VISIBLE);
                holder.openAmountView.setText(body.getTotalAmount());
            }
            if (!TextUtils.isEmpty(body.getTaxRate())) {
                holder.taxRateLayout.setVisibility(View.VISIBLE);
                // The rate is shown as stored with "%" appended, so "13" is displayed as "13%". No
                // number parsing happens here.
                holder.taxRateView.setText(body.getTaxRate() + "%");
            }

            // Only records with invoiceFlag "1" can be selected from the list. The others hide the
            // checkbox but keep its space.
            if ("1".equals(body.getInvoiceFlag())) {
                holder.itemCheckBoxLayout.setVisibility(View.VISIBLE);
            } else {
                holder.itemCheckBoxLayout.setVisibility(View.INVISIBLE);
            }
            // The checked state is read back from the record on every bind, so a recycled holder
            // does not carry the tick of the record it showed before.
            holder.itemCheckBox.setChecked(body.isSelected());
            // A new handler is created on each bind and captures this body, so after recycling a
            // tap toggles the record the row shows now.
            holder.itemCheckBoxLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap changes nothing, neither the record nor the
                    // checkbox.
                    if(listener != null) {
                        // The record is updated before the checkbox and before the callback, so
                        // onSelectionChanged already sees the new flag when it scans the list.
                        boolean tmp = !body.isSelected();
                        body.setSelected(tmp);
                        holder.itemCheckBox.setChecked(tmp);
                        listener.onSelectionChanged();
                    }

                }
            });
        } catch (Exception e) {
            // Any exception during binding is only printed. The row stays as far as it got, with
            // the remaining optional parts still hidden by the reset above.
            e.printStackTrace();
        }
    }
}
