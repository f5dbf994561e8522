/*
 * Holds the child views of one refund-info row, looked up by ID once when the holder is created so
 * an adapter can fill them while binding.
 */
package com.mivaro.accountcenter.module.ordersettlement.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.accountcenter.R;

public class RefundInfoListHolder extends RecyclerView.ViewHolder{

    public TextView headerItemView;
    /**
     * The cast requires rl_contentItem to be a RelativeLayout in the inflated layout; any other
     * view type throws ClassCastException here.
     */
    public RelativeLayout contentItemLayout;
    public TextView settlementTimeView;
    public TextView statusView;
    public View lastItemView;

    public RefundInfoListHolder(View view) {
        super(view);
        headerItemView = (TextView) view.findViewById(R.id.tv_headerItem);
        contentItemLayout = (RelativeLayout) view.findViewById(R.id.rl_contentItem);
        settlementTimeView = (TextView) view.findViewById(R.id.tv_settlementTime);
        statusView = (TextView) view.findViewById(R.id.tv_status);
        // Kept as a plain View without a cast, so the layout may use any view type for this
        // element.
        lastItemView = view.findViewById(R.id.v_lastItem);
    }
}
