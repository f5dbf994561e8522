/*
 * Binds a list of bond (deposit) records to RecyclerView rows inflated from ac_item_bond. Each
 * bind fills the order code, date and name, wraps an optional extra description in full-width
 * parentheses, and shows or hides the type, sale code and amount rows depending on whether their
 * text is empty. The electronic receipt entry is shown only when the record's oper value is "1";
 * tapping it passes the row view and its adapter position to the listener registered through
 * setOnItemClickListener.
 */
package com.mivaro.folder.financial.accountcenter.module.costmanagement.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.module.costmanagement.model.bondlist.bondListBody;
import com.mivaro.folder.financial.accountcenter.utils.AcUtility;

import java.util.List;

/**
 * Description: 保证金
 */
public class AcBondAdapter extends RecyclerView.Adapter<AcBondAdapter.ViewHolder> {

    /**
     * Kept by reference, so item count and binding read the caller's current list; changes to it
     * show up only after the caller notifies the adapter.
     */
    private List<bondListBody> bondList;
    /**
     * Receives receipt taps; it must be set before any receipt entry can be tapped, because
     * onClick calls it directly.
     */
    private OnItemClickListener onItemClickListener;

    public AcBondAdapter(Context context, List<bondListBody> bondList) {
        this.bondList = bondList;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Any exception while binding is printed and swallowed, leaving the row with whatever
        // fields were set before the failure.
        try {
            bondListBody bodyEntity = bondList.get(position);
            // A null entry returns before any view is touched, so a recycled holder keeps the
            // content from its previous bind.
            if (bodyEntity == null) {
                return;
            }
            viewHolder.orderCodeView.setText(AcUtility.nullToEmpty(bodyEntity.getPayNum()));
            viewHolder.orderDateView.setText(AcUtility.nullToEmpty(bodyEntity.getShowTime()));
            viewHolder.bondNameView.setText(AcUtility.nullToEmpty(bodyEntity.getCostDesc()));
            // A description such as "A" is shown as "（A）"; null or empty clears the text so
            // recycled rows do not keep an earlier value.
            if (!TextUtils.isEmpty(bodyEntity.getAdditionalDesc1())) {
                viewHolder.bondNameDescribeView.setText("（" + bodyEntity.getAdditionalDesc1() + "）");
            } else {
                viewHolder.bondNameDescribeView.setText("");
            }
            // Each optional row sets visibility in both branches because holders are reused; a row
            // hidden for one record must be made visible again for the next.
            if (TextUtils.isEmpty(bodyEntity.getOrderTypeDesc())) {
                viewHolder.typeLayout.setVisibility(View.GONE);
            } else {
                viewHolder.typeLayout.setVisibility(View.VISIBLE);
                viewHolder.typeView.setText(bodyEntity.getOrderTypeDesc());
            }
            if (TextUtils.isEmpty(bodyEntity.getAdditionalDesc2())) {
                viewHolder.saleCodeLayout.setVisibility(View.GONE);
            } else {
                viewHolder.saleCodeLayout.setVisibility(View.VISIBLE);
                viewHolder.saleCodeView.setText(bodyEntity.getAdditionalDesc2());
            }
            if (TextUtils.isEmpty(bodyEntity.getPaidAmount())) {
                viewHolder.amountLayout.setVisibility(View.GONE);
            } else {
                viewHolder.amountLayout.setVisibility(View.VISIBLE);
                viewHolder.amountView.setText(bodyEntity.getPaidAmount());
            }
            // Only an exact "1" shows the receipt entry; null or any other value hides it.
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ac_item_bond, parent, false);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Callback for the receipt entry, given the whole row view and its adapter position.
     */
    public interface OnItemClickListener {
        void onBtnClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        return bondList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView orderCodeView;
        private TextView orderDateView;
        private TextView bondNameView;
        private TextView bondNameDescribeView;
        private LinearLayout typeLayout;
        private TextView typeView;
        private LinearLayout saleCodeLayout;
        private TextView saleCodeView;
        private LinearLayout amountLayout;
        private TextView amountView;
        private LinearLayout electronicReceiptLayout;

        public ViewHolder(View view) {
            super(view);
            orderCodeView = (TextView) view.findViewById(R.id.tv_order_code);
            orderDateView = (TextView) view.findViewById(R.id.tv_order_date);
            bondNameView = (TextView) view.findViewById(R.id.tv_bond_name);
            bondNameDescribeView = (TextView) view.findViewById(R.id.tv_bond_name_describe);
            typeLayout = (LinearLayout) view.findViewById(R.id.ll_type);
            typeView = (TextView) view.findViewById(R.id.tv_type);
            saleCodeLayout = (LinearLayout) view.findViewById(R.id.ll_sale_code);
            saleCodeView = (TextView) view.findViewById(R.id.tv_sale_code);
            amountLayout = (LinearLayout) view.findViewById(R.id.ll_amount);
            amountView = (TextView) view.findViewById(R.id.tv_amount);
            electronicReceiptLayout = (LinearLayout) view.findViewById(R.id.ll_look_electronic_receipt);

            // Only the receipt entry gets the click listener; the rest of the row is not clickable
            // through this holder.
            electronicReceiptLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.ll_look_electronic_receipt) {
                // getAdapterPosition is read at click time, so it reflects the row's current place
                // in the adapter rather than the position it was bound at.
                onItemClickListener.onBtnClick(itemView, getAdapterPosition());
            }
        }
    }
}
