/*
 * Shows invoices that have already been applied for, each with a name, an apply date, a status, a
 * month or activity label and an amount. Row and button taps are passed as adapter positions to a
 * listener set with setItemClickListener. The operBtn code of each body decides whether the action
 * button appears and which label it shows. The host maps the position back to its own list to find
 * the item.
 */
package com.mivaro.accountcenter.module.invoicemanagement.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.module.invoicemanagement.model.havedapplyinvoiceslist.havedApplyInvoicesListBody;
import com.mivaro.accountcenter.utils.AcUtility;

import java.util.List;

/**
 * Description:已申请发票
 */
public class AcInvoicesHavedApplyAdapter extends RecyclerView.Adapter {

    /**
     * Must be set before any row or button can be tapped, because ViewHolder.onClick calls it
     * without a null check.
     */
    private OnItemClickListener itemClickListener;

    private Context context = null;
    /**
     * Must be non-null; getItemCount reads its size directly.
     */
    private List<havedApplyInvoicesListBody> items = null;

    public AcInvoicesHavedApplyAdapter(Context context, List<havedApplyInvoicesListBody> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public final void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ac_item_haved_invoices_apply, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ViewHolder mHolder = (ViewHolder) holder;
        // Only Resources.NotFoundException from the string lookups is caught; views set before the
        // failure keep their new values.
        try {
            final havedApplyInvoicesListBody body = this.items.get(position);
            // A null entry returns early and leaves the holder's views as they were.
            if(body == null){
                return;
            }
            // Hidden first so that a recycled holder starts from a known state before operBtn is
            // checked.
            mHolder.buttonLayout.setVisibility(View.GONE);
            String operBtn = body.getOperBtn();
            //01: 取消，02：签收
            if("01".equals(operBtn)){
                mHolder.buttonLayout.setVisibility(View.VISIBLE);
                mHolder.button.setText(R.string.ac_cancel);
            }else if("02".equals(operBtn)){
                mHolder.buttonLayout.setVisibility(View.VISIBLE);
                mHolder.button.setText(R.string.ac_sign);
            }else{
                mHolder.buttonLayout.setVisibility(View.GONE);
            }

            // The first label depends on the service type: "FY03" gets the activity-name text, and
            // any other value, null included, gets the date text.
            if ("FY03".equals(body.getServiceType())) {
                mHolder.monthNameView.setText(context.getResources().getString(R.string.ac_activity_name));
            }else{
                mHolder.monthNameView.setText(context.getResources().getString(R.string.ac_date));
            }
            mHolder.amountNameView.setText(context.getResources().getString(R.string.ac_price));
            mHolder.monthView.setText(AcUtility.toDisplayText(body.getChargeMonth()));
            mHolder.amountView.setText(AcUtility.toDisplayText(body.getChargeAmount()));
            mHolder.nameView.setText(AcUtility.toDisplayText(body.getServiceName()));
            mHolder.dateView.setText(AcUtility.toDisplayText(body.getApplyDate()));
            // The raw apply state is shown through toDisplayText, with no mapping to a label.
            mHolder.statusView.setText(AcUtility.toDisplayText(body.getApplyState()));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }


    /**
     * The holder handles clicks itself, so the listeners are set once per holder rather than on
     * every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView nameView;
        private TextView dateView;
        private TextView statusView;
        private TextView monthView;
        private TextView amountView;
        private Button button;
        private TextView monthNameView;
        private TextView amountNameView;
        private RelativeLayout buttonLayout;
        private LinearLayout itemLayout;


        public ViewHolder(View view) {
            super(view);

            this.nameView = (TextView) view.findViewById(R.id.tv_name);
            this.dateView = (TextView) view.findViewById(R.id.tv_date);
            this.statusView = (TextView) view.findViewById(R.id.tv_status);
            this.monthView = (TextView) view.findViewById(R.id.tv_month);
            this.amountView = (TextView) view.findViewById(R.id.tv_amount);
            this.button = (Button) view.findViewById(R.id.tv_btn);
            this.monthNameView = (TextView) view.findViewById(R.id.tv_month_name);
            this.amountNameView = (TextView) view.findViewById(R.id.tv_amount_name);
            this.buttonLayout = (RelativeLayout) view.findViewById(R.id.rl_btn);
            this.itemLayout = (LinearLayout)view.findViewById(R.id.ll_item);

            this.itemLayout.setOnClickListener(this);
            this.button.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            int i = v.getId();
            if (i == R.id.ll_item) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a row is being
                // removed, so the listener can receive -1.
                itemClickListener.onItemClick(getAdapterPosition());

            } else if (i == R.id.tv_btn) {
                itemClickListener.onButtonClick(getAdapterPosition());

            }

        }
    }


    /**
     * onItemClick is for a tap on the row; onButtonClick is for the cancel or sign button, and the
     * host tells the two actions apart from the item's operBtn.
     */
    public interface OnItemClickListener {
        void onItemClick(int pos);

        void onButtonClick(int pos);
    }
}
