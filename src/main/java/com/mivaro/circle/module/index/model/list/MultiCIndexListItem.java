/*
 * Contract for index list rows: each row reports an integer list item type, as CIndexBannerItem
 * does with 0.
 */
package com.mivaro.circle.module.index.model.list;

public interface MultiCIndexListItem {
    int  getListItemType();
}
