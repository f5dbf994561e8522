/*
 * Stateless home-list entry whose sole content is the constant type code 12 it reports through
 * HomeMultiItem.
 */
package com.mivaro.msop.entity.newhome.item;

import com.mivaro.msop.entity.newhome.base.HomeMultiItem;

import java.io.Serializable;

/**
 * @desc: 首页空布局提示
 */

public class HomeEmptyTipItem implements HomeMultiItem, Serializable {
    @Override
    public int getListItemType() {
        return 12;
    }
}
