/*
 * Wraps the mobile rank list as a row of list type 6; buildListItems fills it already sorted by
 * rank.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model;

import java.io.Serializable;
import java.util.List;

public class IndustryMobileEntity implements Serializable, IndustryTypeListItem{

    public List<IndustryRank> mobileList;

    @Override
    public int getListItemType() {
        return 6;
    }
}
