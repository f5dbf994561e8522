/*
 * Holds two boolean flags for a list entry, both false by default; only the selected flag has a
 * setter here.
 */
package com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.model.CommodityList;

public class CommodityListDeleteBody {
    private boolean isSelected;
    private boolean isEditable;

    public boolean isSelected() {
        return isSelected;
    }


    public boolean isEditable() {
        return isEditable;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

}
