/*
 * Holds the header, pay-type description, pay amount, grant-use-scale and last-item views of one
 * payment row, resolved by ID once at construction.
 */
package com.mivaro.accountcenter.module.ordersettlement.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivaro.accountcenter.R;

public class WxPayItemListHolder extends RecyclerView.ViewHolder {

    public TextView headerView;
    public TextView payTypeDescView;
    public TextView payAmountView;
    public TextView grantUseScaleView;
    public View lastItemView;

    public WxPayItemListHolder(View view) {
        super(view);
        // Uses the tv_hraderItem ID like SsPayItemListHolder and ZcPayItemListHolder, so it can
        // share header markup with their layouts.
        headerView = (TextView) view.findViewById(R.id.tv_hraderItem);
        payTypeDescView = (TextView) view.findViewById(R.id.tv_payTypeDesc);
        payAmountView = (TextView) view.findViewById(R.id.tv_payAmount);
        grantUseScaleView = (TextView) view.findViewById(R.id.tv_grantUseScale);
        // A plain View with no cast, so the layout may place any view type under v_lastItem.
        lastItemView = view.findViewById(R.id.v_lastItem);
    }
}
