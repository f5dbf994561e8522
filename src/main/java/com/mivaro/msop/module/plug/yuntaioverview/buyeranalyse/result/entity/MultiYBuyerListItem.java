/*
 * Marks a buyer-analysis list item. The implementers return 0 for areas, 1 for transactions, 2 for
 * deal goods and 3 for unit price.
 */
package com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.result.entity;

/**
 * 买家分析列表Item标识接口
 *
 */

public interface MultiYBuyerListItem {


    int getListItemType();

}
