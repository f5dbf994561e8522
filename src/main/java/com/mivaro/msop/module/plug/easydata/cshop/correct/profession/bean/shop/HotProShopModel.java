/*
 * Carries one shop entry as eleven String fields: vendorNm, the shop and logo URLs, and index
 * values such as payAmntIndex and uvNumIndex with their Increment counterparts, plus
 * convRateIndex. Accessors only read and write fields. No value is parsed or checked, so null or
 * non-numeric index text is passed on unchanged.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.shop;

import java.io.Serializable;

/**
 * Because no serialVersionUID is declared, renaming or adding any of these fields changes the
 * computed one.
 */
public class HotProShopModel implements Serializable {
    private String clctNum;
    private String convRateIndex;
    /**
     * A lowercase p followed by an uppercase N gives the accessor names getpNumIndex and
     * setpNumIndex.
     */
    private String pNumIndex;
    private String payAmntIndex;
    private String payAmntIndexIncrement;
    private String searchClickNumIndex;
    private String shopLogoUrl;
    private String shopUrl;
    private String uvNumIndex;
    private String uvNumIndexIncrement;
    private String vendorNm;

    public String getClctNum() {
        return this.clctNum;
    }

    public String getConvRateIndex() {
        return this.convRateIndex;
    }

    public String getPayAmntIndex() {
        return this.payAmntIndex;
    }

    public String getPayAmntIndexIncrement() {
        return this.payAmntIndexIncrement;
    }

    public String getSearchClickNumIndex() {
        return this.searchClickNumIndex;
    }

    public String getShopLogoUrl() {
        return this.shopLogoUrl;
    }

    public String getShopUrl() {
        return this.shopUrl;
    }

    public String getUvNumIndex() {
        return this.uvNumIndex;
    }

    public String getUvNumIndexIncrement() {
        return this.uvNumIndexIncrement;
    }

    public String getVendorNm() {
        return this.vendorNm;
    }

    /**
     * Introspection reads getpNumIndex as the property pNumIndex, the same as the field. A getter
     * named getPNumIndex would instead give PNumIndex, since names starting with two uppercase
     * letters keep their case.
     */
    public String getpNumIndex() {
        return this.pNumIndex;
    }

    public void setClctNum(String clctNum) {
        this.clctNum = clctNum;
    }

    public void setConvRateIndex(String convRateIndex) {
        this.convRateIndex = convRateIndex;
    }

    public void setPayAmntIndex(String payAmntIndex) {
        this.payAmntIndex = payAmntIndex;
    }

    public void setPayAmntIndexIncrement(String payAmntIndexIncrement) {
        this.payAmntIndexIncrement = payAmntIndexIncrement;
    }

    public void setSearchClickNumIndex(String searchClickNumIndex) {
        this.searchClickNumIndex = searchClickNumIndex;
    }

    public void setShopLogoUrl(String shopLogoUrl) {
        this.shopLogoUrl = shopLogoUrl;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public void setUvNumIndex(String uvNumIndex) {
        this.uvNumIndex = uvNumIndex;
    }

    public void setUvNumIndexIncrement(String uvNumIndexIncrement) {
        this.uvNumIndexIncrement = uvNumIndexIncrement;
    }

    public void setVendorNm(String vendorNm) {
        this.vendorNm = vendorNm;
    }

    public void setpNumIndex(String pNumIndex) {
        this.pNumIndex = pNumIndex;
    }
}
