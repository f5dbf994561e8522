/*
 * One physical shop record; loadPhysicalShops receives a list of these and hands it to the view
 * unchanged. Every attribute, including type, status and opening hours, is a String with plain
 * accessors. Nothing is validated or parsed here, and any field may be null.
 */
package com.mivaro.msop.module.plug.productmanage.productlist.result;

import java.io.Serializable;

public class PhysicalShopsJsonResult implements Serializable {

    /**
     * shopProName and shopProvince are separate fields with separate accessors, and neither is
     * derived from the other.
     */
    private String shopProName;
    private String shopTel;
    private String shopType;
    /**
     * Opening hours are free text: one String for weekdays and one for weekends. No time parsing
     * happens here.
     */
    private String weekdayHours;
    private String weekendHours;
    /**
     * inSquare sits next to inSquareName, and shopCity next to shopCityName. Each of these is set
     * on its own, so nothing keeps the two halves of a pair consistent.
     */
    private String inSquare;
    private String inSquareName;
    private String shopAddress;
    private String shopCity;
    private String shopCityName;
    private String shopCode;
    /**
     * The field and its accessors keep the casing shopConPerSon. Under field-name JSON mapping
     * such as Gson's default, renaming the field changes the key that is expected.
     */
    private String shopConPerSon;
    private String shopName;
    private String shopProvince;
    /**
     * Status is a raw String, and no set of allowed values is checked here.
     */
    private String shopStatus;

    public String getShopProName() {
        return shopProName;
    }

    public void setShopProName(String shopProName) {
        this.shopProName = shopProName;
    }

    public String getShopTel() {
        return shopTel;
    }

    public void setShopTel(String shopTel) {
        this.shopTel = shopTel;
    }

    public String getShopType() {
        return shopType;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

    public String getWeekdayHours() {
        return weekdayHours;
    }

    public void setWeekdayHours(String weekdayHours) {
        this.weekdayHours = weekdayHours;
    }

    public String getWeekendHours() {
        return weekendHours;
    }

    public void setWeekendHours(String weekendHours) {
        this.weekendHours = weekendHours;
    }

    public String getInSquare() {
        return inSquare;
    }

    public void setInSquare(String inSquare) {
        this.inSquare = inSquare;
    }

    public String getInSquareName() {
        return inSquareName;
    }

    public void setInSquareName(String inSquareName) {
        this.inSquareName = inSquareName;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getShopCity() {
        return shopCity;
    }

    public void setShopCity(String shopCity) {
        this.shopCity = shopCity;
    }

    public String getShopCityName() {
        return shopCityName;
    }

    public void setShopCityName(String shopCityName) {
        this.shopCityName = shopCityName;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getShopConPerSon() {
        return shopConPerSon;
    }

    public void setShopConPerSon(String shopConPerSon) {
        this.shopConPerSon = shopConPerSon;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopProvince() {
        return shopProvince;
    }

    public void setShopProvince(String shopProvince) {
        this.shopProvince = shopProvince;
    }

    public String getShopStatus() {
        return shopStatus;
    }

    public void setShopStatus(String shopStatus) {
        this.shopStatus = shopStatus;
    }

}
