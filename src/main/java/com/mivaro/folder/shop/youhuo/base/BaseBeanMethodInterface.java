/*
 * Accessors for a response's row list, total count and return flag.
 */
package com.mivaro.folder.shop.youhuo.base;

import java.util.List;

public interface BaseBeanMethodInterface<LD> {

    List<LD> getListData();

    String getTotalNum();

    String getReturnFlag();
}
