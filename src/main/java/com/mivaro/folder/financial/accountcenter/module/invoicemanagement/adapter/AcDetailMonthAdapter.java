/*
 * Binds the month entries of an invoice detail into rows of service name, charge amount and charge
 * month, showing empty text for null fields. Exceptions during binding are printed and swallowed,
 * leaving the row as far as it got; the Context constructor argument is not used.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.havedapplyinvoicesdetail.AcMonthList;
import com.mivaro.folder.financial.accountcenter.utils.AcUtility;

import java.util.List;

/****
 *详情页有关月份数据列表适配器
 *
 */
public class AcDetailMonthAdapter extends RecyclerView.Adapter<AcDetailMonthAdapter.ViewHolder> {

    /**
     * The row count comes straight from this list's size, so the list must be set before the
     * adapter is attached.
     */
    private List<AcMonthList> monthList;

    public AcDetailMonthAdapter(Context context, List<AcMonthList> list) {
        this.monthList = list;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            AcMonthList month = monthList.get(position);
            // A null entry clears the row's texts.
            if (month == null) {
                holder.serviceNameView.setText("");
                holder.priceView.setText("");
                holder.monthView.setText("");
                return;
            }
            holder.serviceNameView.setText(AcUtility.nullToEmpty(month.getServiceName()));
            holder.priceView.setText(AcUtility.nullToEmpty(month.getChargeAmount()));
            holder.monthView.setText(AcUtility.nullToEmpty(month.getChargeMonth()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ac_item_month_detail_list, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public int getItemCount() {
        return monthList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView serviceNameView;
        private TextView priceView;
        private TextView monthView;

        /**
         * Views are looked up once per holder; the layout ac_item_month_detail_list must contain
         * tv_name, tv_price and tv_month for binding to fill them.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            serviceNameView = (TextView) itemView.findViewById(R.id.tv_name);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            monthView = (TextView) itemView.findViewById(R.id.tv_month);
        }
    }
}
