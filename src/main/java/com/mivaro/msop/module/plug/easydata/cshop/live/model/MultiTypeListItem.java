/*
 * Contract for list entries that report an integer layout type code.
 */
package com.mivaro.msop.module.plug.easydata.cshop.live.model;

/**
 * 列表多布局item 标记type
 */
public interface MultiTypeListItem {

    int getListItemType();

}
