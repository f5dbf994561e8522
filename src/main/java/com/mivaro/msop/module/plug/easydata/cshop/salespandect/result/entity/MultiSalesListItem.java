/*
 * Type tag that lets mixed sales list entries report their kind.
 */
package com.mivaro.msop.module.plug.easydata.cshop.salespandect.result.entity;

public interface MultiSalesListItem {

    int getListItemType();
}
