/*
 * Holds the per-store details of a shop's O2O section as plain strings, plus a flag recording
 * whether any of them was ever assigned. Every setter raises that flag before storing its value,
 * so isInit() turns true after the first set call, even one passing null or an empty string, and
 * nothing here clears it again. O2OShopInfoActivity reads these values through the getters to fill
 * its store panel.
 */
package com.mivaro.o2o.module.shopinfo.model;

import java.io.Serializable;

/**
 * O2oShopInfo:店铺O2O信息
 *
 */
public class O2oShopInfo implements Serializable {

    /**
     * Starts false and is set by each of the eight setters; it tells whether a setter ran, not
     * whether a value is non-empty.
     */
    private boolean isInit;//是否初始化

    private String storePict;//商家头像
    private String storeName;//店铺名称
    private String branchStoreName;//分店名称
    private String storeAdd;//店铺地址
    private String storeTel;//店铺电话
    private String storeStatus;//店铺营业状态
    private String dayHours;//营业时间
    private String storeInCityName;//店铺所在城市名称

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

    public boolean isInit() {
        return isInit;
    }

    public void setBranchStoreName(String branchStoreName) {
        // Like the other setters, this marks the object initialised even when the new value is
        // null.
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

    @Override
    public String toString() {
        // Lists the eight string fields in declaration order; isInit is left out, and null fields
        // print as 'null'.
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
