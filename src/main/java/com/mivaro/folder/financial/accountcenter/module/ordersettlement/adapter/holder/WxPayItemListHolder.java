/*
 * Holds the views of one WxPay item row: a header text, the pay type description, pay amount and
 * grantUseScale texts, and a lastItem view. Each is resolved by id once when the holder is built,
 * so binding only fills in values.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.R;

public class WxPayItemListHolder extends RecyclerView.ViewHolder {

    public TextView header;

    public TextView payTypeDesc;

    public TextView payAmount;

    public TextView grantUseScale;

    public View lastItem;

    public WxPayItemListHolder(View item) {
        super(item);

        header = item.findViewById(R.id.tv_hraderItem);

        payTypeDesc = item.findViewById(R.id.tv_payTypeDesc);
        payAmount = item.findViewById(R.id.tv_payAmount);
        grantUseScale = item.findViewById(R.id.tv_grantUseScale);

        lastItem = item.findViewById(R.id.v_lastItem);
    }
}
