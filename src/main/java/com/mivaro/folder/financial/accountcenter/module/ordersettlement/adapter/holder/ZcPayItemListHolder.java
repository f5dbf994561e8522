/*
 * Holds the views of one ZcPay item row. These are a header, the coupon rule name, platform
 * proportion, coupon deduction, fee amount, eppPayTime, charge month and oper texts, and a
 * lastItem view. All of them are found by id once in the constructor, so an adapter binding this
 * row only sets their values.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.R;

public class ZcPayItemListHolder extends RecyclerView.ViewHolder {

    public TextView header;

    public TextView couponRuleName;

    public TextView platformProportion;

    public TextView couponDeduct;

    public TextView feeAmount;

    public TextView eppPayTime;

    public TextView chargeMonth;

    public TextView oper;

    public View lastItem;

    public ZcPayItemListHolder(View item) {
        super(item);

        header = item.findViewById(R.id.tv_hraderItem);

        couponRuleName = item.findViewById(R.id.tv_couponRuleName);
        platformProportion = item.findViewById(R.id.tv_plarformProportion);
        couponDeduct = item.findViewById(R.id.tv_couponDeduct);
        feeAmount = item.findViewById(R.id.tv_feeAmount);
        eppPayTime = item.findViewById(R.id.tv_eppPayTime);
        chargeMonth = item.findViewById(R.id.tv_chargeMonth);
        oper = item.findViewById(R.id.tv_oper);

        lastItem = item.findViewById(R.id.v_lastItem);
    }
}
