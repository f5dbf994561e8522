/*
 * Holds the views of one row that shows coupon rule name, platform proportion, coupon deduction,
 * fee amount, time, charge month and an operation label. Every view is resolved by ID once when
 * the holder is constructed, so binding only writes values into these fields.
 */
package com.mivaro.accountcenter.module.ordersettlement.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivaro.accountcenter.R;

public class ZcPayItemListHolder extends RecyclerView.ViewHolder{


    public TextView headerView;
    public TextView couponRuleNameView;
    public TextView platformProportionView;
    public TextView couponDeductView;
    public TextView feeAmountView;
    public TextView eppPayTimeView;
    public TextView chargeMonthView;
    public TextView operView;
    public View lastItemView;

    public ZcPayItemListHolder(View view) {
        super(view);
        // The header ID is tv_hraderItem, the same spelling used by the Ss and Wx holders.
        headerView = (TextView) view.findViewById(R.id.tv_hraderItem);
        couponRuleNameView = (TextView) view.findViewById(R.id.tv_couponRuleName);
        // The field is platformProportionView, but the ID it reads is tv_plarformProportion, so
        // the layout must use that exact ID.
        platformProportionView = (TextView) view.findViewById(R.id.tv_plarformProportion);
        couponDeductView = (TextView) view.findViewById(R.id.tv_couponDeduct);
        feeAmountView = (TextView) view.findViewById(R.id.tv_feeAmount);
        eppPayTimeView = (TextView) view.findViewById(R.id.tv_eppPayTime);
        chargeMonthView = (TextView) view.findViewById(R.id.tv_chargeMonth);
        operView = (TextView) view.findViewById(R.id.tv_oper);
        // Stored without a cast, so any view type in the layout fits.
        lastItemView = view.findViewById(R.id.v_lastItem);
    }
}
