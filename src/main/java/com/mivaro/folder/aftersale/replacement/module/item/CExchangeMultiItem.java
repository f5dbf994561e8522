/*
 * Lets each exchange detail row report what kind of item it is as an int.
 */
package com.mivaro.folder.aftersale.replacement.module.item;

public interface CExchangeMultiItem {
    /**
     * 详情列表item分类
     *
     * @return
     */
    int getListItemType();
}
