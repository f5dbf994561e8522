/*
 * Row of list type 1 holding the indicator list when buildListItems runs in trend mode.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model;

import java.io.Serializable;
import java.util.List;

public class IndustryTrendEntity implements Serializable, IndustryTypeListItem {

    public List<IndustryIndex> indexList;

    @Override
    public int getListItemType() {
        return 1;
    }
}
