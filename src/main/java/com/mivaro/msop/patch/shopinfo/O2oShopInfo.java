/*
 * Basic store details for the shop info response, with an isInit flag. The flag turns true the
 * first time any setter runs, and no code here resets it.
 */
package com.mivaro.msop.patch.shopinfo;

import java.io.Serializable;

/**
 * o2o基础信息
 */

public class O2oShopInfo implements Serializable {

    /**
     * Only the setters set this flag. A JSON parser that writes fields directly, as Gson does,
     * leaves it false even when data is present.
     */
    private boolean isInit;                 //是否初始化

    private String storePict;
    private String storeName;
    private String branchStoreName;
    private String storeAdd;
    private String storeTel;
    private String storeStatus;
    private String dayHours;
    private String storeInCityName;

    public String getBranchStoreName() {
        return branchStoreName;
    }

    public String getDayHours() {
        return dayHours;
    }

    public String getStoreAdd() {
        return storeAdd;
    }

    public String getStoreInCityName() {
        return storeInCityName;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStorePict() {
        return storePict;
    }

    public String getStoreStatus() {
        return storeStatus;
    }

    public String getStoreTel() {
        return storeTel;
    }

    public void setBranchStoreName(String branchStoreName) {
        // Every setter sets isInit before assigning, even for null or empty values. So isInit
        // means a setter was called, not that the data is present.
        isInit = true;
        this.branchStoreName = branchStoreName;
    }

    public void setDayHours(String dayHours) {
        isInit = true;
        this.dayHours = dayHours;
    }

    public void setStoreAdd(String storeAdd) {
        isInit = true;
        this.storeAdd = storeAdd;
    }

    public void setStoreInCityName(String storeInCityName) {
        isInit = true;
        this.storeInCityName = storeInCityName;
    }

    public void setStoreName(String storeName) {
        isInit = true;
        this.storeName = storeName;
    }

    public void setStorePict(String storePict) {
        isInit = true;
        this.storePict = storePict;
    }

    public void setStoreStatus(String storeStatus) {
        isInit = true;
        this.storeStatus = storeStatus;
    }

    public void setStoreTel(String storeTel) {
        isInit = true;
        this.storeTel = storeTel;
    }

    public boolean isInit() {
        return isInit;
    }

    /**
     * toString prints the store fields but not isInit.
     */
    @Override
    public String toString() {
        return "O2OShopInfoResult{" +
                ", storePict='" + storePict + '\'' +
                ", storeName='" + storeName + '\'' +
                ", branchStoreName='" + branchStoreName + '\'' +
                ", storeAdd='" + storeAdd + '\'' +
                ", storeTel='" + storeTel + '\'' +
                ", storeStatus='" + storeStatus + '\'' +
                ", dayHours='" + dayHours + '\'' +
                ", storeInCityName='" + storeInCityName + '\'' +
                '}';
    }
}
