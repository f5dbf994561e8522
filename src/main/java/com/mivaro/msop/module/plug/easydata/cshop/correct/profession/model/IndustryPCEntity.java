/*
 * Wraps the PC rank list as a row of list type 5; buildListItems fills it already sorted by rank.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model;

import java.io.Serializable;
import java.util.List;

public class IndustryPCEntity implements Serializable, IndustryTypeListItem{

    public List<IndustryRank> pcList;

    @Override
    public int getListItemType() {
        return 5;
    }
}
