/*
 * Declares what the sale analysis list asks of its host: reporting a chosen core list, opening
 * goods detail, and supplying the selected and the full core lists.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.api;

import com.mivaro.msop.module.plug.easydata.cshop.goods.entity.CoreEntity;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.MultiTypeListItem;

import java.util.List;

public interface OnItemClickCallback {
    void selectCoreList(List<CoreEntity> selectCoreList);
    void jumpGoodsDetail(MultiTypeListItem item);
    List<CoreEntity> getSelectedList();
    List<CoreEntity> getCoreList();
}
