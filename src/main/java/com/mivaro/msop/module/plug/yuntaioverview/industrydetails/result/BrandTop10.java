/*
 * One brand row of the top-ten list, carrying an order item number and a pay index, each paired
 * with a Trd value, plus the brand code, name and vendor type. It is pure data with no checks in
 * the setters, so any value, null names included, is stored as given.
 */
package com.mivaro.msop.module.plug.yuntaioverview.industrydetails.result;

import java.io.Serializable;

public class BrandTop10 implements Serializable {
    private String brandCd;
    private String brandNm;
    /**
     * Numbers are doubles that read 0.0 until set, so a missing value can't be told apart from a
     * real zero.
     */
    private double orderItemNum;
    private double orderItemNumTrd;
    private double payIdx;
    private double payIdxTrd;
    private int vendorType;

    public String getBrandCd() {
        return brandCd;
    }

    public String getBrandNm() {
        return brandNm;
    }

    public double getOrderItemNum() {
        return orderItemNum;
    }

    public double getOrderItemNumTrd() {
        return orderItemNumTrd;
    }

    public double getPayIdx() {
        return payIdx;
    }

    public double getPayIdxTrd() {
        return payIdxTrd;
    }

    public int getVendorType() {
        return vendorType;
    }

    public void setBrandCd(String brandCd) {
        this.brandCd = brandCd;
    }

    public void setBrandNm(String brandNm) {
        this.brandNm = brandNm;
    }

    public void setOrderItemNum(double orderItemNum) {
        this.orderItemNum = orderItemNum;
    }

    public void setOrderItemNumTrd(double orderItemNumTrd) {
        this.orderItemNumTrd = orderItemNumTrd;
    }

    public void setPayIdx(double payIdx) {
        this.payIdx = payIdx;
    }

    public void setPayIdxTrd(double payIdxTrd) {
        this.payIdxTrd = payIdxTrd;
    }

    public void setVendorType(int vendorType) {
        this.vendorType = vendorType;
    }
}
