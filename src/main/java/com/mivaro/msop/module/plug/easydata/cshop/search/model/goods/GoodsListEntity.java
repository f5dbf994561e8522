/*
 * Holds one goods row of a list: effective date, goods code, name, image URL, price and view
 * count, all kept as strings with no parsing or checks. GoodsListResult.dataList and
 * KwTopTen.dataList both hold rows of this type, so a field change here reaches both.
 */
package com.mivaro.msop.module.plug.easydata.cshop.search.model.goods;

import java.io.Serializable;

/*
 * 商品列表的前几个数据
 */
public class GoodsListEntity implements Serializable {
    private String effectiveDate;
    private String gdsCd;
    private String gdsNm;
    private String imageUrl;
    /**
     * Price stays a String, so whoever reads it does any numeric handling or formatting, and null
     * is allowed.
     */
    private String price;
    private String pvNum;

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public String getGdsCd() {
        return gdsCd;
    }

    public String getGdsNm() {
        return gdsNm;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getPvNum() {
        return pvNum;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public void setGdsCd(String gdsCd) {
        this.gdsCd = gdsCd;
    }

    public void setGdsNm(String gdsNm) {
        this.gdsNm = gdsNm;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPvNum(String pvNum) {
        this.pvNum = pvNum;
    }



}
