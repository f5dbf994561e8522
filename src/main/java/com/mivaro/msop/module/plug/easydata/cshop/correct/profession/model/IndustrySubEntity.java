/*
 * Row of list type 7 holding the sub-category rank list, which buildListItems sorts before
 * assigning.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model;

import java.io.Serializable;
import java.util.List;

public class IndustrySubEntity implements Serializable, IndustryTypeListItem{
    public int rankContent;
    public List<IndustrySubRank> content;
    @Override
    public int getListItemType() {
        return 7;
    }
}
