/*
 * Entry whose data list of ItemIndexData reports the coreIndexGride row kind.
 */
package com.mivaro.msop.module.plug.dataedao.main.model;

import java.util.List;

public class ItemEntityCoreIndexGride extends DataEdaoData {
    public ItemEntityCoreIndexGride() {
    }
    public List<ItemIndexData> data;
    @Override
    public EdaoItemType getListItemType() {
        return EdaoItemType.coreIndexGride;
    }
}
