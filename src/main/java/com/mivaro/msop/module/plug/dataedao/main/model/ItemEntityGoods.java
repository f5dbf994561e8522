/*
 * Entry with a product list and an int showType; it reports titleRankList as its row kind.
 */
package com.mivaro.msop.module.plug.dataedao.main.model;

import java.util.List;

public class ItemEntityGoods extends DataEdaoData {
    public ItemEntityGoods() {
    }

    public int showType;
    public List<ItemGoods> productList;

    @Override
    public EdaoItemType getListItemType() {
        return EdaoItemType.titleRankList;
    }
}
