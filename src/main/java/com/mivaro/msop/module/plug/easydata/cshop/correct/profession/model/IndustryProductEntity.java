/*
 * Wraps the product ranking as a row of list type 2, added only when the product list is
 * non-empty.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model;

import java.io.Serializable;
import java.util.List;

public class IndustryProductEntity implements Serializable, IndustryTypeListItem{

    public List<IndustryProduct> productList;

    @Override
    public int getListItemType() {
        return 2;
    }
}
