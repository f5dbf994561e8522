/*
 * Reuses every detail field of CExchangeBodyDetailItem but reports list type ITEM_TYPE_DETAIL_HEAD
 * (2).
 */
package com.mivaro.cexchangegoodsmanage.module.item;

import java.io.Serializable;

/**
 * 描述--换货单详情数据Item
 */

public class CExchangeHeadDetailItem extends CExchangeBodyDetailItem implements CExchangeMultiItem,Serializable {
    @Override
    public int getListItemType() {
        return ITEM_TYPE_DETAIL_HEAD;
    }
}
