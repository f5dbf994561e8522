/*
 * Callback that passes the clicked row's position to its receiver.
 */
package com.mivaro.folder.shop.goodsconnect.util;

public interface OnGoodsItemClickListener {
    void onItemClick(int position);
}
