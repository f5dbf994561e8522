/*
 * Serializable index list row that carries a list of content items and reports list item type 0
 * through the MultiCIndexListItem contract.
 */
package com.mivaro.circle.module.index.model.list;

import com.mivaro.circle.module.index.model.CIndexContentItem;

import java.io.Serializable;
import java.util.List;

public class CIndexBannerItem implements Serializable,MultiCIndexListItem{
    private List<CIndexContentItem> topLists;

    public List<CIndexContentItem> getTopLists() {
        return topLists;
    }

    public void setTopLists(List<CIndexContentItem> topLists) {
        this.topLists = topLists;
    }

    @Override
    public int getListItemType() {
        return 0;
    }
}
