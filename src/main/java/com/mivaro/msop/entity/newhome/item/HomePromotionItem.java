/*
 * Field-less home-list entry; all it supplies is the constant type code returned through
 * HomeMultiItem.
 */
package com.mivaro.msop.entity.newhome.item;

import com.mivaro.msop.entity.newhome.base.HomeMultiItem;

import java.io.Serializable;

/**
 * 最新推广
 */

public class HomePromotionItem implements HomeMultiItem ,Serializable{

    /**
     * @desc: [itemType] 10-最新推广
     */
    @Override
    public int getListItemType() {
        return 10;
    }
}
