/*
 * Callback for a tap on an order-list item, with its view and position.
 */
package com.mivaro.offlineplaza.module.goodsorder.tool;

import android.view.View;

public interface GoodsOrderItemClickListener {
    void onItemClick(View v, int position);
}
