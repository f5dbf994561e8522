/*
 * Holds the header, pay-type description, pay status, amounts, time and last-item views of one
 * payment row. Each view is found by ID once when the holder is built, so an adapter's bind step
 * only assigns values.
 */
package com.mivaro.accountcenter.module.ordersettlement.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivaro.accountcenter.R;

public class SsPayItemListHolder extends RecyclerView.ViewHolder {

    public TextView headerView;
    public TextView payTypeDescView;
    public TextView payStatusView;
    public TextView payAmountView;
    public TextView eppPayAmountView;
    public TextView eppPayTimeView;
    public View lastItemView;

    public SsPayItemListHolder(View view) {
        super(view);
        // This holder looks up tv_hraderItem, not the tv_headerItem used by the refund, settlement
        // and Zq holders. Its layout must declare that exact ID.
        headerView = (TextView) view.findViewById(R.id.tv_hraderItem);
        payTypeDescView = (TextView) view.findViewById(R.id.tv_payTypeDesc);
        payStatusView = (TextView) view.findViewById(R.id.tv_payStatus);
        payAmountView = (TextView) view.findViewById(R.id.tv_payAmount);
        eppPayAmountView = (TextView) view.findViewById(R.id.tv_eppPayAmount);
        eppPayTimeView = (TextView) view.findViewById(R.id.tv_eppPayTime);
        // Stored as a plain View with no cast, so any view type in the layout satisfies this
        // lookup.
        lastItemView = view.findViewById(R.id.v_lastItem);
    }
}
