/*
 * Entry holding a data list of ItemIndexData that reports the coreIndexHorizontalSrcroll row kind.
 */
package com.mivaro.msop.module.plug.dataedao.main.model;

import java.util.List;

public class ItemEntityCoreIndexHorizontalSrcroll extends DataEdaoData {
    public ItemEntityCoreIndexHorizontalSrcroll() {
    }

    public List<ItemIndexData> data;

    @Override
    public EdaoItemType getListItemType() {
        return EdaoItemType.coreIndexHorizontalSrcroll;
    }
}
