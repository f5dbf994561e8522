/*
 * Binds per-month charge entries to rows that show service name, charge amount and charge month,
 * each passed through AcUtility.nullToEmpty. The list is read by position and by size exactly as
 * it was passed to the constructor.
 */
package com.mivaro.accountcenter.module.invoicemanagement.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.module.invoicemanagement.model.havedapplyinvoicesdetail.AcMonthList;
import com.mivaro.accountcenter.utils.AcUtility;

import java.util.List;

/**
 * class desc：开具发票 明细详情 服务月 列表
 *
 */
public class AcDetailMonthAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Must be non-null, since getItemCount calls size on it directly.
     */
    private List<AcMonthList> monthList;

    public AcDetailMonthAdapter(Context context, List<AcMonthList> monthList) {
        this.context = context;
        this.monthList = monthList;
    }

    @Override
    public int getItemCount() {
        return monthList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.ac_item_month_detail_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        try {

            AcMonthList list = monthList.get(position);

            // A null entry clears the row's texts.
            if (list == null) {
                // Needed because holders are recycled. Without it the row would keep the texts of
                // whatever month it last showed.
                viewHolder.nameText.setText("");
                viewHolder.priceText.setText("");
                viewHolder.monthText.setText("");
                return;
            }

            viewHolder.nameText.setText(AcUtility.nullToEmpty(list.getServiceName()));
            viewHolder.priceText.setText(AcUtility.nullToEmpty(list.getChargeAmount()));
            viewHolder.monthText.setText(AcUtility.nullToEmpty(list.getChargeMonth()));

        } catch (Exception e) {
            // Any other exception is printed, and the row keeps whatever texts were set before it.
            e.printStackTrace();
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private TextView priceText;
        private TextView monthText;

        /**
         * Looks up the three text views once per holder, so binding avoids repeated findViewById
         * calls.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            priceText = (TextView) itemView.findViewById(R.id.tv_price);
            monthText = (TextView) itemView.findViewById(R.id.tv_month);
        }
    }
}
