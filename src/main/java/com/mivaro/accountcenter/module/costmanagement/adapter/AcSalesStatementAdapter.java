/*
 * Shows per-day sales summary records in RecyclerView rows inflated from ac_item_sales_statement.
 * onBindViewHolder reads the record at the given position and writes its date, sales total,
 * discount total, refund total and sales volume into text views that the ViewHolder found once at
 * creation. Rows have no visibility changes and no click handling.
 */
package com.mivaro.accountcenter.module.costmanagement.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.module.costmanagement.model.salesstatement.salesStatementBody;
import com.mivaro.accountcenter.utils.AcUtility;

import java.util.List;

/**
 * <p>Class description：【日销售明细】</p>
 */
public class AcSalesStatementAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Held by reference; the count and the bound values read it directly, so the caller's changes
     * appear after the adapter is notified.
     */
    private List<salesStatementBody> salesStatementList;

    public AcSalesStatementAdapter(Context context, List<salesStatementBody> salesStatementList) {
        this.context = context;
        this.salesStatementList = salesStatementList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false gives the row the parent's layout params while RecyclerView attaches
        // it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ac_item_sales_statement, parent, false);
        // 返回ViewHolder
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns this adapter's ViewHolder.
        final ViewHolder viewHolder = (ViewHolder) holder;
        try {
            // Exceptions from the lookup or the binding are caught and printed, so one bad entry
            // does not stop the list from drawing.
            salesStatementBody value = salesStatementList.get(position);
            // A null entry returns before any view is set; otherwise all five fields are written
            // on every bind through AcUtility.nullToEmpty. Note that getSaleAmount fills the
            // volume view while getSaleTotalAmount fills the sales-amount view.
            if (value == null) {
                return;
            }
            // 日期
            viewHolder.dateText.setText(AcUtility.nullToEmpty(value.getShowCountDate()));
            // 营业额
            viewHolder.salesAmountText.setText(AcUtility.nullToEmpty(value.getSaleTotalAmount()));
            // 优惠额
            viewHolder.discountAmountText.setText(AcUtility.nullToEmpty(value.getCouponTotalAmount()));
            // 退款额
            viewHolder.refundAmountText.setText(AcUtility.nullToEmpty(value.getReturnTotalAmount()));
            // 销售量
            viewHolder.salesVolumeText.setText(AcUtility.nullToEmpty(value.getSaleAmount()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The size is read on each call, so it follows the caller's list after notification.
        return salesStatementList.size();
    }

    /**
     *  <p>Description: 自定义的ViewHolder，持有每个Item的的所有界面元素</>
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        // 日期
        private TextView dateText;
        // 营业额布局
        private LinearLayout salesAmountLayout;
        // 营业额
        private TextView salesAmountText;
        // 优惠额布局
        private LinearLayout discountAmountLayout;
        // 优惠额
        private TextView discountAmountText;
        // 退款额布局
        private LinearLayout refundAmountLayout;
        // 退款额
        private TextView refundAmountText;
        // 销售量布局
        private LinearLayout salesVolumeLayout;
        // 销售量
        private TextView salesVolumeText;

        /**
         * Looks up the five text views and the four layouts around the amount and volume views
         * once per holder; binding writes only to the text views.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            // 日期
            dateText = itemView.findViewById(R.id.tv_date_sales);
            // 营业额布局
            salesAmountLayout = itemView.findViewById(R.id.ll_sales_amount_all);
            // 营业额
            salesAmountText = itemView.findViewById(R.id.tv_sales_amount_all);
            // 优惠额布局
            discountAmountLayout = itemView.findViewById(R.id.ll_discount_amount_all);
            // 优惠额
            discountAmountText = itemView.findViewById(R.id.tv_discount_amount_all);
            // 退款额布局
            refundAmountLayout = itemView.findViewById(R.id.ll_refund_amount_all);
            // 退款额
            refundAmountText = itemView.findViewById(R.id.tv_refund_amount_all);
            // 销售量布局
            salesVolumeLayout = itemView.findViewById(R.id.ll_sales_volume_all);
            // 销售量
            salesVolumeText = itemView.findViewById(R.id.tv_sales_volume_all);
        }
    }
}
