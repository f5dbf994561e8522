/*
 * Shows pending invoice items, each with a month, an amount and a checkbox, and lets the user tick
 * them. The checked state lives in each item body, not in the view: every bind restores the
 * checkbox from body.isChecked(), and a tap flips the body's flag, matches the checkbox to it and
 * reports the new state to the CheckItemListener.
 */
package com.mivaro.accountcenter.module.invoicemanagement.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.module.invoicemanagement.model.pendingapplyinvoiceslist.pendingApplyInvoicesListItemBody;
import com.mivaro.accountcenter.utils.AcUtility;

import java.util.List;

public class AcInvoicesApplyItemAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Must be non-null, because getItemCount and onBindViewHolder use it without a check.
     */
    private List<pendingApplyInvoicesListItemBody> items = null;

    /**
     * Optional; when null, taps still change the body's flag but nothing is notified.
     */
    CheckItemListener listener;

    public AcInvoicesApplyItemAdapter(Context context, List<pendingApplyInvoicesListItemBody> items, CheckItemListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ac_item_pending_item_list, parent, false);
        final ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ViewHolder mHolder = (ViewHolder) holder;
        final pendingApplyInvoicesListItemBody body = items.get(position);
        mHolder.dateView.setText(AcUtility.toDisplayText(body.getChargeMonth()));
        mHolder.priceView.setText(AcUtility.toDisplayText(body.getChargeAmount()));
        // Recycled holders keep the previous row's check state, so it is reset from the model on
        // every bind.
        mHolder.checkBox.setChecked(body.isChecked());
        mHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mHolder.checkBox.isChecked()) {
                    mHolder.checkBox.setChecked(false);
                } else {
                    mHolder.checkBox.setChecked(true);
                }
                // The body's flag decides the final state: a body with false becomes true and the
                // checkbox is set to match, whatever the toggle above did.
                body.setChecked(!body.isChecked());
                mHolder.checkBox.setChecked(body.isChecked());

                if (listener != null) {
                    // Receives the same body object the list holds, so the listener can keep
                    // references to the checked bodies.
                    listener.onCheckChanged(body, mHolder.checkBox.isChecked());
                }
            }
        });
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView dateView;
        private TextView priceView;
        CheckBox checkBox;
        private LinearLayout itemLayout;

        public ViewHolder(View view) {
            super(view);

            dateView = (TextView) view.findViewById(R.id.tv_date);
            priceView = (TextView) view.findViewById(R.id.tv_price);
            itemLayout = (LinearLayout) view.findViewById(R.id.item);
            checkBox = (CheckBox) view.findViewById(R.id.radio_btn_select_order);


        }
    }


    public interface CheckItemListener {
        void onCheckChanged(pendingApplyInvoicesListItemBody body, boolean isChecked);
    }
}
