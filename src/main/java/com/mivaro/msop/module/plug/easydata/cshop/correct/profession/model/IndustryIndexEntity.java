/*
 * Wraps an indicator list as a row of list type 0, used by buildListItems outside trend mode.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model;

import java.io.Serializable;
import java.util.List;

public class IndustryIndexEntity implements Serializable, IndustryTypeListItem {

    public List<IndustryIndex> indexList;

    @Override
    public int getListItemType() {
        return 0;
    }
}
