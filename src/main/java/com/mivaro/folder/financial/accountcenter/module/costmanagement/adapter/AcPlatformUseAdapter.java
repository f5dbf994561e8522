/*
 * Binds a list of platform usage fee records to RecyclerView rows inflated from
 * ac_item_platform_use. Each bind fills the pay number, operation time, description, fee time,
 * payable amount and paid amount, with nulls shown as empty text. An electronic receipt entry is
 * shown only when oper equals "1"; tapping it passes the row view and its adapter position to the
 * listener registered through setOnItemClickListener.
 */
package com.mivaro.folder.financial.accountcenter.module.costmanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.module.costmanagement.model.platformuse.platformUseBody;
import com.mivaro.folder.financial.accountcenter.utils.AcUtility;

import java.util.List;

/**
 * Description: 平台使用费
 */
public class AcPlatformUseAdapter extends RecyclerView.Adapter<AcPlatformUseAdapter.ViewHolder> {

    /**
     * Kept by reference; the item count and each bind read the caller's current list.
     */
    private List<platformUseBody> platformUseList;
    /**
     * Receives receipt taps and must be set before a receipt entry can be tapped, since onClick
     * calls it directly.
     */
    private OnItemClickListener onItemClickListener;

    public AcPlatformUseAdapter(Context context, List<platformUseBody> platformUseList) {
        this.platformUseList = platformUseList;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Any exception while binding is printed and swallowed; fields set before the failure
        // stay, the rest keep their earlier values.
        try {
            platformUseBody bodyEntity = platformUseList.get(position);
            // A null record returns before anything is set, so a recycled holder keeps its
            // previous record's text.
            if (bodyEntity == null) {
                return;
            }
            viewHolder.orderCodeView.setText(AcUtility.nullToEmpty(bodyEntity.getPayNum()));
            viewHolder.orderDateView.setText(AcUtility.nullToEmpty(bodyEntity.getOperTime()));
            viewHolder.useNameView.setText(AcUtility.nullToEmpty(bodyEntity.getOrderDesc()));
            viewHolder.useDateView.setText(AcUtility.nullToEmpty(bodyEntity.getFeeTime()));
            // Payable amount comes from costAmount and the actual amount from paidAmount; both are
            // shown as the given strings without formatting.
            viewHolder.payableAmountView.setText(AcUtility.nullToEmpty(bodyEntity.getCostAmount()));
            viewHolder.actualAmountView.setText(AcUtility.nullToEmpty(bodyEntity.getPaidAmount()));

            // Visibility is set in both branches because holders are reused; only an exact "1"
            // shows the receipt entry.
            if ("1".equals(bodyEntity.getOper())) {
                viewHolder.electronicReceiptLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.electronicReceiptLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ac_item_platform_use, parent, false);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Callback for the receipt entry, given the row's root view and its adapter position.
     */
    public interface OnItemClickListener {
        void onBtnClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        return platformUseList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView orderCodeView;
        private TextView orderDateView;
        private TextView useNameView;

        private TextView useDateView;
        private TextView payableAmountView;
        private TextView actualAmountView;
        private LinearLayout electronicReceiptLayout;

        public ViewHolder(View view) {
            super(view);
            orderCodeView = (TextView) view.findViewById(R.id.tv_order_code);
            orderDateView = (TextView) view.findViewById(R.id.tv_order_date);
            useNameView = (TextView) view.findViewById(R.id.tv_use_name);
            // The layout containers are looked up only as locals; the holder keeps just the text
            // views and the receipt entry.
            LinearLayout useDateLayout = (LinearLayout) view.findViewById(R.id.ll_use_date);
            useDateView = (TextView) view.findViewById(R.id.tv_use_date);
            LinearLayout payableAmountLayout = (LinearLayout) view.findViewById(R.id.ll_payable_amount);
            payableAmountView = (TextView) view.findViewById(R.id.tv_payable_amount);
            LinearLayout actualAmountLayout = (LinearLayout) view.findViewById(R.id.ll_actual_amount);
            actualAmountView = (TextView) view.findViewById(R.id.tv_actual_amount);
            electronicReceiptLayout = (LinearLayout) view.findViewById(R.id.ll_look_electronic_receipt);

            electronicReceiptLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.ll_look_electronic_receipt) {
                // Position is read at click time through getAdapterPosition, so it follows any
                // insertions or removals made since the row was bound.
                onItemClickListener.onBtnClick(itemView, getAdapterPosition());
            }
        }
    }
}
