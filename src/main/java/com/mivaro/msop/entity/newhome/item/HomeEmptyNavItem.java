/*
 * Field-less marker entry for the home list; its only behavior is reporting a constant type code
 * through HomeMultiItem.
 */
package com.mivaro.msop.entity.newhome.item;

import com.mivaro.msop.entity.newhome.base.HomeMultiItem;

import java.io.Serializable;

public class HomeEmptyNavItem implements HomeMultiItem, Serializable {

    /**
     * @desc: [itemType] 13-空页面底部导航栏
     */
    @Override
    public int getListItemType() {
        return 13;
    }
}
