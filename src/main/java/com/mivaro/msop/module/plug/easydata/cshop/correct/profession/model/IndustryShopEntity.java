/*
 * Wraps the shop ranking as a row of list type 3, added only when shopList is non-empty.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model;

import java.io.Serializable;
import java.util.List;

public class IndustryShopEntity implements Serializable, IndustryTypeListItem {

    public List<IndustryShop> shopList;

    @Override
    public int getListItemType() {
        return 3;
    }
}
