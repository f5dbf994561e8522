/*
 * Titled table entry with column names, rows of three string values and a hasMore flag; it reports
 * titleList as its row kind.
 */
package com.mivaro.msop.module.plug.dataedao.main.model;

import java.util.List;

public class ItemEntityListData extends DataEdaoData {
    public ItemEntityListData() {
    }

    public String title;
    public List<String> names;
    public List<ItemListData> values;
    public boolean hasMore;

    @Override
    public EdaoItemType getListItemType() {
        return EdaoItemType.titleList;
    }
}
