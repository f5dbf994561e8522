/*
 * Data-free row of list type 4 that buildListItems appends outside trend mode.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model;

import java.io.Serializable;

public class IndustrySearchWordEntity implements Serializable, IndustryTypeListItem{
    @Override
    public int getListItemType() {
        return 4;
    }
}
