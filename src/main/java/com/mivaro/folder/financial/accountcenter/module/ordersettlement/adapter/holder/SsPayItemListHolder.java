/*
 * Holds the views of one SsPay item row: a header text, the pay type description, pay status and
 * pay amount, the eppPayAmount and eppPayTime texts, and a lastItem view. All are looked up by id
 * once in the constructor, so an adapter binding this row only sets their text or visibility.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.R;

public class SsPayItemListHolder extends RecyclerView.ViewHolder {

    public TextView header;

    public TextView payTypeDesc;

    public TextView payStatus;

    public TextView payAmount;

    public TextView eppPayAmount;

    public TextView eppPayTime;

    public View lastItem;

    public SsPayItemListHolder(View item) {
        super(item);

        header = item.findViewById(R.id.tv_hraderItem);

        payTypeDesc = item.findViewById(R.id.tv_payTypeDesc);
        payStatus = item.findViewById(R.id.tv_payStatus);
        payAmount = item.findViewById(R.id.tv_payAmount);
        eppPayAmount = item.findViewById(R.id.tv_eppPayAmount);
        eppPayTime = item.findViewById(R.id.tv_eppPayTime);

        lastItem = item.findViewById(R.id.v_lastItem);
    }
}
