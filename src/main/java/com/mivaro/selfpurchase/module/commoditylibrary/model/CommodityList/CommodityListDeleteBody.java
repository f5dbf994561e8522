/*
 * Holds two boolean flags for a commodity list row, selected and deleting; only deleting has a
 * setter here.
 */
package com.mivaro.selfpurchase.module.commoditylibrary.model.CommodityList;

public class CommodityListDeleteBody {
    private boolean selected;
    private boolean deleting;

    public final boolean getSelected() {
        return selected;
    }


    public final boolean getDeleting() {
        return deleting;
    }

    public final void setDeleting(boolean deleting) {
        this.deleting = deleting;
    }
}
