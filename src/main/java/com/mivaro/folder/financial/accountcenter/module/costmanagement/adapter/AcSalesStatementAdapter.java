/*
 * Binds a list of sales report records to RecyclerView rows inflated from ac_item_sales_statement.
 * Each bind copies the count date, sales total, coupon total, return total and sale amount into
 * the row's text views, with nulls shown as empty text. The rows have no click handling, and each
 * bind relies only on the list entry at the given position.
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
import com.mivaro.folder.financial.accountcenter.module.costmanagement.model.salesstatement.salesStatementBody;
import com.mivaro.folder.financial.accountcenter.utils.AcUtility;

import java.util.List;

/**
 * Description: 销售报表
 */
public class AcSalesStatementAdapter extends RecyclerView.Adapter<AcSalesStatementAdapter.ViewHolder> {

    /**
     * Kept by reference; getItemCount and binding read the caller's current list.
     */
    private List<salesStatementBody> salesStatementList;

    public AcSalesStatementAdapter(Context context, List<salesStatementBody> salesStatementList) {
        this.salesStatementList = salesStatementList;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Binding errors are printed and swallowed so one bad record does not stop the list from
        // drawing.
        try {
            salesStatementBody bodyEntity = salesStatementList.get(position);
            // A null record returns early, leaving a recycled holder with the content of its
            // previous record.
            if (bodyEntity == null) {
                return;
            }
            viewHolder.dateView.setText(AcUtility.nullToEmpty(bodyEntity.getShowCountDate()));
            // The discount column is filled from the coupon total and the refund column from the
            // return total; all values are displayed as given, with no number formatting.
            viewHolder.salesAmountAllView.setText(AcUtility.nullToEmpty(bodyEntity.getSaleTotalAmount()));
            viewHolder.discountAmountAllView.setText(AcUtility.nullToEmpty(bodyEntity.getCouponTotalAmount()));
            viewHolder.refundAmountAllView.setText(AcUtility.nullToEmpty(bodyEntity.getReturnTotalAmount()));
            // The sales volume view shows saleAmount, while the sales amount view above shows
            // saleTotalAmount.
            viewHolder.salesVolumeAllView.setText(AcUtility.nullToEmpty(bodyEntity.getSaleAmount()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ac_item_sales_statement, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return salesStatementList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView dateView;
        private TextView salesAmountAllView;
        private TextView discountAmountAllView;
        private TextView refundAmountAllView;
        private TextView salesVolumeAllView;

        public ViewHolder(View view) {
            super(view);
            dateView = (TextView) view.findViewById(R.id.tv_date_sales);
            // The layout containers are fetched only into locals; the holder stores just the five
            // text views it fills on bind.
            LinearLayout salesAmountAllLayout = (LinearLayout) view.findViewById(R.id.ll_sales_amount_all);
            salesAmountAllView = (TextView) view.findViewById(R.id.tv_sales_amount_all);
            LinearLayout discountAmountAllLayout = (LinearLayout) view.findViewById(R.id.ll_discount_amount_all);
            discountAmountAllView = (TextView) view.findViewById(R.id.tv_discount_amount_all);
            LinearLayout refundAmountAllLayout = (LinearLayout) view.findViewById(R.id.ll_refund_amount_all);
            refundAmountAllView = (TextView) view.findViewById(R.id.tv_refund_amount_all);
            LinearLayout salesVolumeAllLayout = (LinearLayout) view.findViewById(R.id.ll_sales_volume_all);
            salesVolumeAllView = (TextView) view.findViewById(R.id.tv_sales_volume_all);

        }
    }
}
