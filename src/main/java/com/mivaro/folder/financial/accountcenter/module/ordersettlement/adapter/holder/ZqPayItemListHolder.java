/*
 * Holds the views of one ZqPay item row. These are a header, the pay type description, pay status,
 * pay amount, grantUseScale, charge month and oper texts, and a lastItem view. Each is looked up
 * by id once when the holder is created, so binding only assigns text or visibility.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.R;

public class ZqPayItemListHolder extends RecyclerView.ViewHolder {

    public TextView header;

    public TextView payTypeDesc;

    public TextView payStatus;

    public TextView payAmount;

    public TextView grantUseScale;

    public TextView chargeMonth;

    public TextView oper;

    public View lastItem;

    public ZqPayItemListHolder(View item) {
        super(item);

        header = item.findViewById(R.id.tv_headerItem);

        payTypeDesc = item.findViewById(R.id.tv_payTypeDesc);
        payStatus = item.findViewById(R.id.tv_payStatus);
        payAmount = item.findViewById(R.id.tv_payAmount);
        grantUseScale = item.findViewById(R.id.tv_grantUseScale);
        chargeMonth = item.findViewById(R.id.tv_chargeMonth);
        oper = item.findViewById(R.id.tv_oper);

        lastItem = item.findViewById(R.id.v_lastItem);
    }
}
