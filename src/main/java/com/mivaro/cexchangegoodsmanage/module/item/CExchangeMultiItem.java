/*
 * Defines the integer tags 1 to 6 by which each exchange list entry reports its layout through
 * getListItemType.
 */
package com.mivaro.cexchangegoodsmanage.module.item;

/**
 * 描述--换货管理多状态列表
 */

public interface CExchangeMultiItem {
    /**
     * 换货单状态类型
     */
    public static final int ITEM_TYPE_STATUS_HEAD = 1;

    /**
     * 换货单详情类型
     */
    public static final int ITEM_TYPE_DETAIL_HEAD = 2;
    /**
     * Pairs with the head type 2: the two detail items share all their fields and differ only in
     * this tag.
     */
    public static final int ITEM_TYPE_DETAIL_BODY = 3;

    /**
     * 换货单订单类型
     */
    public static final int ITEM_TYPE_ORDER_BODY = 4;

    /**
     * 换货单备注类型
     */
    public static final int ITEM_TYPE_REMARK_BODY = 5;

    /**
     * 换货单协商历史类型
     */
    public static final int ITEM_TYPE_NEGO_BODY = 6;

    /**
     * 获取每个item的类型
     */
    int getListItemType();
}
