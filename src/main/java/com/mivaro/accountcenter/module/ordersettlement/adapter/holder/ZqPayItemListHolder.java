/*
 * Holds the header, pay-type description, pay status, amount, grant-use-scale, charge month,
 * operation and last-item views of one payment row. They are resolved by ID once when the holder
 * is created, for an adapter to fill during binding.
 */
package com.mivaro.accountcenter.module.ordersettlement.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivaro.accountcenter.R;

public class ZqPayItemListHolder extends RecyclerView.ViewHolder{

    public TextView headerView;
    public TextView payTypeDescView;
    public TextView payStatusView;
    public TextView payAmountView;
    public TextView grantUseScaleView;
    public TextView chargeMonthView;
    public TextView operView;
    public View lastItemView;

    public ZqPayItemListHolder(View view) {
        super(view);
        // Reads tv_headerItem like the refund and settlement holders, unlike the tv_hraderItem ID
        // used by the Ss, Wx and Zc holders.
        headerView = (TextView) view.findViewById(R.id.tv_headerItem);
        payTypeDescView = (TextView) view.findViewById(R.id.tv_payTypeDesc);
        payStatusView = (TextView) view.findViewById(R.id.tv_payStatus);
        payAmountView = (TextView) view.findViewById(R.id.tv_payAmount);
        grantUseScaleView = (TextView) view.findViewById(R.id.tv_grantUseScale);
        chargeMonthView = (TextView) view.findViewById(R.id.tv_chargeMonth);
        operView = (TextView) view.findViewById(R.id.tv_oper);
        // Kept as a plain View, so the lookup accepts any view type declared under v_lastItem.
        lastItemView = view.findViewById(R.id.v_lastItem);
    }
}
