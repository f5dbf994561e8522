/*
 * Describes one shop's figures as a serializable bean that HotShopModel uses both for its selfShop
 * value and for each top20Shop entry. Index values and their trends are stored as double, while
 * the category rank and the uv index rank are kept as String. Callers must parse those ranks
 * before comparing them as numbers.
 */
package com.mivaro.msop.module.plug.yuntaioverview.hotstore.model;

import java.io.Serializable;

public class Result implements Serializable {

    /**
     * Until a setter runs, each double field reads 0.0, which cannot be told apart from a real
     * zero value.
     */
    private double payIdxTrd;
    private String vendorNm;
    private double payIdx;
    /**
     * The rank fields are Strings and stay null until set, unlike the double fields beside them.
     */
    private String uvIdxRank;
    private String shopLogoUrl;
    private String cateRank;
    private double uvIdxTrd;
    private String vendorCd;
    private double uvIdx;

    public String getCateRank() {
        return cateRank;
    }

    public double getPayIdx() {
        return payIdx;
    }

    public double getPayIdxTrd() {
        return payIdxTrd;
    }

    public String getShopLogoUrl() {
        return shopLogoUrl;
    }

    public double getUvIdx() {
        return uvIdx;
    }

    public String getUvIdxRank() {
        return uvIdxRank;
    }

    public double getUvIdxTrd() {
        return uvIdxTrd;
    }

    public String getVendorCd() {
        return vendorCd;
    }

    public String getVendorNm() {
        return vendorNm;
    }

    public void setCateRank(String cateRank) {
        this.cateRank = cateRank;
    }

    public void setPayIdx(double payIdx) {
        this.payIdx = payIdx;
    }

    public void setPayIdxTrd(double payIdxTrd) {
        this.payIdxTrd = payIdxTrd;
    }

    public void setShopLogoUrl(String shopLogoUrl) {
        this.shopLogoUrl = shopLogoUrl;
    }

    public void setUvIdx(double uvIdx) {
        this.uvIdx = uvIdx;
    }

    public void setUvIdxRank(String uvIdxRank) {
        this.uvIdxRank = uvIdxRank;
    }

    public void setUvIdxTrd(double uvIdxTrd) {
        this.uvIdxTrd = uvIdxTrd;
    }

    public void setVendorCd(String vendorCd) {
        this.vendorCd = vendorCd;
    }

    public void setVendorNm(String vendorNm) {
        this.vendorNm = vendorNm;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and doubles are printed bare, so an unset
        // String shows as 'null' and an unset double as 0.0.
        return "Result{" +
                "payIdxTrd=" + payIdxTrd +
                ", vendorNm='" + vendorNm + '\'' +
                ", payIdx=" + payIdx +
                ", uvIdxRank='" + uvIdxRank + '\'' +
                ", shopLogoUrl='" + shopLogoUrl + '\'' +
                ", cateRank='" + cateRank + '\'' +
                ", uvIdxTrd=" + uvIdxTrd +
                ", vendorCd='" + vendorCd + '\'' +
                ", uvIdx=" + uvIdx +
                '}';
    }
}
