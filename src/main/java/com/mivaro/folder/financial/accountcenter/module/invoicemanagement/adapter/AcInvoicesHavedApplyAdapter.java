/*
 * RecyclerView adapter for invoice applications that have already been submitted. Each row shows
 * name, date, status, month and amount. An action button labelled cancel (operBtn "01") or sign
 * (operBtn "02") is shown, and any other code hides it. The month caption changes for service type
 * "FY03". The holder handles clicks on the row layout and on the button, and passes them to the
 * single OnItemClickListener together with the adapter position.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.havedapplyinvoiceslist.havedApplyInvoicesListBody;
import com.mivaro.folder.financial.accountcenter.utils.AcUtility;

import java.util.List;

public class AcInvoicesHavedApplyAdapter extends RecyclerView.Adapter<AcInvoicesHavedApplyAdapter.ViewHolder> {
    private List<havedApplyInvoicesListBody> bodies;
    private Context context;
    /**
     * Must be set through setOnItemClickListener before any row or button is tapped, because the
     * holder calls it without a null check.
     */
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        /**
         * The View argument is the row's itemView, not the Button, as the holder passes itemView
         * for both callbacks.
         */
        public void onBtnClick(View btn, int position); // 按钮点击回调

        public void onItemClick(View item, int position); // Item 点击回调
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Registers itself as the click listener for both the row layout and the action button and
     * tells them apart by view id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {

        private TextView nameView;
        private TextView dateView;
        private LinearLayout itemLayout;
        private TextView statusView;
        private TextView monthView;
        private TextView amountView;
        private Button actionButton;
        private TextView amountNameView;
        private TextView monthNameView;
        private RelativeLayout actionLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            statusView = (TextView) itemView.findViewById(R.id.tv_status);
            monthView = (TextView) itemView.findViewById(R.id.tv_month);
            amountView = (TextView) itemView.findViewById(R.id.tv_amount);
            actionButton = (Button) itemView.findViewById(R.id.tv_btn);
            monthNameView = (TextView) itemView.findViewById(R.id.tv_month_name);
            amountNameView = (TextView) itemView.findViewById(R.id.tv_amount_name);
            actionLayout = (RelativeLayout) itemView.findViewById(R.id.rl_btn);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item);

            itemLayout.setOnClickListener(this);
            actionButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the row is being
            // removed or the adapter is updating, and that value is forwarded unchanged.
            int i = v.getId();
            if (i == R.id.ll_item) {
                itemClickListener.onItemClick(itemView, getAdapterPosition());

            } else if (i == R.id.tv_btn) {
                itemClickListener.onBtnClick(itemView, getAdapterPosition());

            }
        }
    }

    /**
     * The context supplies the caption strings. The list is kept by reference and must be
     * non-null, because getItemCount calls size().
     */
    public AcInvoicesHavedApplyAdapter(Context context,
                                       List<havedApplyInvoicesListBody> bodies) {
        this.context = context;
        this.bodies = bodies;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only Resources.NotFoundException is caught. A null element clears the row's texts and
        // hides the action area before returning.
        try {
            havedApplyInvoicesListBody body = bodies.get(position);
            if (body == null) {
                holder.actionLayout.setVisibility(View.GONE);
                holder.monthView.setText("");
                holder.amountView.setText("");
                holder.nameView.setText("");
                holder.dateView.setText("");
                holder.statusView.setText("");
                return;
            }
            // Hidden first, so a recycled holder never keeps a previous row's visible button; only
            // the two recognised codes below make it visible again.
            holder.actionLayout.setVisibility(View.GONE);
            String btnIsShow = body.getOperBtn();
            // Example: "02" shows the area with the ac_sign text; null, "" or "03" leave it
            // hidden.
            if ("01".equals(btnIsShow)) { // 01 取消申请按钮
                holder.actionLayout.setVisibility(View.VISIBLE);
                holder.actionButton.setText(R.string.ac_cancel);
            } else if ("02".equals(btnIsShow)) { // 02 确认签收按钮
                holder.actionLayout.setVisibility(View.VISIBLE);
                holder.actionButton.setText(R.string.ac_sign);
            } else {
                holder.actionLayout.setVisibility(View.GONE);
            }

            // Only the caption next to the month value changes: "FY03" rows use the activity-name
            // label and all other rows use the date label. The amount caption is the same for
            // every row.
            if ("FY03".equals(body.getServiceType())) {
                holder.monthNameView.setText(context.getResources().getString(R.string.ac_activity_name));
            } else{
                holder.monthNameView.setText(context.getResources().getString(R.string.ac_date));
            }
            holder.amountNameView.setText(context.getResources().getString(R.string.ac_price));
            // Each value goes through AcUtility.nullToEmpty before it is shown.
            holder.monthView.setText(AcUtility.nullToEmpty(body.getChargeMonth()));

            holder.amountView.setText(AcUtility.nullToEmpty(body.getChargeAmount()));

            holder.nameView.setText(AcUtility.nullToEmpty(body.getServiceName()));

            holder.dateView.setText(AcUtility.nullToEmpty(body.getApplyDate()));
            holder.statusView
                    .setText(AcUtility.nullToEmpty(body.getApplyState()));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.ac_item_haved_invoices_apply, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        // Row count follows the list given to the constructor; there is no setter to replace it.
        return bodies.size();
    }

}
