/*
 * Holds one commodity entry as string fields with getters and setters. It can nest more entries of
 * the same type through commodityList, so one instance can carry a group of items. Prices, counts
 * and codes are all kept as text, so a caller must parse them before any arithmetic. A boolean
 * selection flag is kept apart from the commodity data, and the class implements Serializable so
 * instances can go through Java serialization.
 */
package com.mivaro.folder.marketing.surchargerate.create.bean.goods;

import java.io.Serializable;
import java.util.List;

public class CreatePromoteGoodsModel implements Serializable {
    private String commodityCode;
    private String commodityName;
    /**
     * Kept as text rather than a number, so no rounding or validation happens here; parse it
     * before comparing or summing, as with cxjPrice.
     */
    private String price;
    /**
     * Elements are this same type, so entries can nest to any depth; nothing here initialises it,
     * so it stays null until setCommodityList is called.
     */
    private List<CreatePromoteGoodsModel> commodityList;
    private String imgUrl;
    /**
     * Unlike every other field this one is public and has no getter or setter, so code reads and
     * writes it directly.
     */
    public String activeNum;
    private String cxjPrice;
    private String tcategoryCode;
    private String commodityNum;
    private String commodityType;
    private String fcategoryCode;
    private String hwgFlag;
    private String shopCode;
    private String commodityUrl;
    private String brandCode;
    private String merchantCode;
    private String scategoryCode;
    /**
     * Set through setParentCommodityCode and read through getParentCommodityCode, which sit apart
     * from each other further down.
     */
    private String parentCommodityCode;
    private String brandName;
    private String categoryCode;
    private String categoryName;

    /**
     * Defaults to false on a new instance and is changed only through setChecked.
     */
    private boolean isChecked;

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setParentCommodityCode(String parentCommodityCode) {
        this.parentCommodityCode = parentCommodityCode;
    }

    /**
     * The parameter drops the is prefix that the field keeps; isChecked near the end of the class
     * reads it back.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getCommodityCode() {
        return commodityCode;
    }

    public void setCommodityCode(String commodityCode) {
        this.commodityCode = commodityCode;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Returns the stored list reference itself, so changes the caller makes to it also change this
     * object.
     */
    public List<CreatePromoteGoodsModel> getCommodityList() {
        return commodityList;
    }

    public void setCommodityList(List<CreatePromoteGoodsModel> commodityList) {
        this.commodityList = commodityList;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getCxjPrice() {
        return cxjPrice;
    }

    public void setCxjPrice(String cxjPrice) {
        this.cxjPrice = cxjPrice;
    }

    public String getTcategoryCode() {
        return tcategoryCode;
    }

    public void setTcategoryCode(String tcategoryCode) {
        this.tcategoryCode = tcategoryCode;
    }

    public String getCommodityNum() {
        return commodityNum;
    }

    public void setCommodityNum(String commodityNum) {
        this.commodityNum = commodityNum;
    }

    public String getCommodityType() {
        return commodityType;
    }

    public void setCommodityType(String commodityType) {
        this.commodityType = commodityType;
    }

    public String getFcategoryCode() {
        return fcategoryCode;
    }

    public void setFcategoryCode(String fcategoryCode) {
        this.fcategoryCode = fcategoryCode;
    }

    public String getHwgFlag() {
        return hwgFlag;
    }

    public void setHwgFlag(String hwgFlag) {
        this.hwgFlag = hwgFlag;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getCommodityUrl() {
        return commodityUrl;
    }

    public void setCommodityUrl(String commodityUrl) {
        this.commodityUrl = commodityUrl;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public String getScategoryCode() {
        return scategoryCode;
    }

    public void setScategoryCode(String scategoryCode) {
        this.scategoryCode = scategoryCode;
    }

    public String getParentCommodityCode() {
        return parentCommodityCode;
    }

    public boolean isChecked() {
        return isChecked;
    }
}
