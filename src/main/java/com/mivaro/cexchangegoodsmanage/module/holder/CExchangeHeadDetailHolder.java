/*
 * Binds the header row of the exchange detail. The parent body-detail holder binds its fields
 * first, then the status text is set to the exchange-success string for every item, whatever the
 * item holds.
 */
package com.mivaro.cexchangegoodsmanage.module.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mivaro.cexchangegoodsmanage.R;
import com.mivaro.cexchangegoodsmanage.module.item.CExchangeHeadDetailItem;
import com.mivaro.cexchangegoodsmanage.module.item.CExchangeMultiItem;

/**
 * 换货详情顶部基础信息holder
 */
public class CExchangeHeadDetailHolder extends CExchangeBodyDetailHolder {
    private TextView statusText;

    public CExchangeHeadDetailHolder(Context context, OnHandleListener listener, View itemView) {
        super(context, listener, itemView);
        statusText = (TextView) itemView.findViewById(R.id.tv_exchange_detail_status);
    }

    @Override
    public final void bind(CExchangeMultiItem item) {
        // Casting before calling the parent makes a wrong item type fail before anything is bound.
        CExchangeHeadDetailItem headDetailItem = (CExchangeHeadDetailItem) item;
        super.bind(headDetailItem);

        statusText.setText(R.string.cegm_state_exchange_success);
    }
}
