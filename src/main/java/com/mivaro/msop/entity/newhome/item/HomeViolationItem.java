/*
 * Home-list entry holding two counts, vioCountComm and vioCountShop, kept as strings exactly as
 * set with no parsing; it reports type code 3 through HomeMultiItem.
 */
package com.mivaro.msop.entity.newhome.item;

import com.mivaro.msop.entity.newhome.base.HomeMultiItem;

import java.io.Serializable;

/**
 * 违规数据
 */

public class HomeViolationItem implements HomeMultiItem ,Serializable{

    /**
     * Both are null until set.
     */
    private String vioCountComm;
    private String vioCountShop;

    public String getVioCountComm() {
        return vioCountComm;
    }

    public String getVioCountShop() {
        return vioCountShop;
    }

    public void setVioCountComm(String vioCountComm) {
        this.vioCountComm = vioCountComm;
    }

    public void setVioCountShop(String vioCountShop) {
        this.vioCountShop = vioCountShop;
    }

    @Override
    public int getListItemType() {
        return 3;
    }
}
