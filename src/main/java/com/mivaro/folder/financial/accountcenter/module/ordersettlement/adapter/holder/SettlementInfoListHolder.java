/*
 * Holds the views of one settlement information row: a header text, the settlement time and status
 * texts, and a lastItem view. Each is found by id once in the constructor, so binding code only
 * assigns values to them.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.adapter.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.R;

public class SettlementInfoListHolder extends RecyclerView.ViewHolder {

    public TextView header;

    public TextView settlementTime;

    public TextView status;

    public View lastItem;

    public SettlementInfoListHolder(View item) {
        super(item);

        header = item.findViewById(R.id.tv_headerItem);

        RelativeLayout content = item.findViewById(R.id.rl_contentItem);

        settlementTime = item.findViewById(R.id.tv_settlementTime);

        status = item.findViewById(R.id.tv_status);
        lastItem = item.findViewById(R.id.v_lastItem);
    }
}
