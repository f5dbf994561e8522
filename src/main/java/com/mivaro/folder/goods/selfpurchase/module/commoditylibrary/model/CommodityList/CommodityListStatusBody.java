package com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.model.CommodityList;

import java.io.Serializable;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class CommodityListStatusBody implements Serializable {
    private int statusType;
    private String statusID;
    private String statusName;

    public int getStatusType() {
        return statusType;
    }

    public String getStatusID() {
        return statusID;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusType(int statusType) {
        this.statusType = statusType;
    }

    public void setStatusID(String statusID) {
        this.statusID = statusID;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }
}
