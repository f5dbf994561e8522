/*
 * Common base for detail-page row holders. Its bind is empty, and subclasses override it to fill
 * their views from an item.
 */
package com.mivaro.cexchangegoodsmanage.module.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.cexchangegoodsmanage.module.item.CExchangeMultiItem;

public class CExchangeBaseDetailHolder extends RecyclerView.ViewHolder {

    public CExchangeBaseDetailHolder(View itemView) {
        super(itemView);
    }

    public void bind(CExchangeMultiItem item) {

    }

}
