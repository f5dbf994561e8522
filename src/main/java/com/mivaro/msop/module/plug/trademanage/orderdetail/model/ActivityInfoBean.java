/*
 * Holds one product's activity details: image URL, product name, unit price, sold quantity,
 * activity name, and start, end and creation times. All are strings with plain getters and setters
 * that store and return them unchanged.
 */
package com.mivaro.msop.module.plug.trademanage.orderdetail.model;

import java.io.Serializable;

public class ActivityInfoBean implements Serializable {
    private String imgUrl;
    private String productName;
    /**
     * The price is kept as text, with no parsing or currency handling here.
     */
    private String unitPrice;
    /**
     * The quantity is kept as text, so it must be parsed before doing arithmetic on it.
     */
    private String saleNum;
    private String activityName;
    /**
     * All three times are strings, so their format is whatever was set, and nothing checks that
     * the start comes before the end.
     */
    private String startTime;
    private String endTime;
    private String createTime;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(String saleNum) {
        this.saleNum = saleNum;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
