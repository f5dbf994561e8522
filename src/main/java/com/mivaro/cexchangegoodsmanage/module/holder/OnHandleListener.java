/*
 * Callbacks from the holders to their host. Of the holders shown, the remark row calls
 * onItemDetailClick and the status header calls showDetailDialog.
 */
package com.mivaro.cexchangegoodsmanage.module.holder;

import com.mivaro.cexchangegoodsmanage.module.item.CExchangeMultiItem;

/**
 * 回调监听
 */
public interface OnHandleListener {
    void onItemClick(CExchangeMultiItem item);

    void showMessage(String string);

    void showDetailDialog(String title, String content);

    void onItemView(CExchangeMultiItem item);

    void onUrlClick(String url);

    void onItemDetailClick(CExchangeMultiItem item);

    void onLinkClick(String url);
}
