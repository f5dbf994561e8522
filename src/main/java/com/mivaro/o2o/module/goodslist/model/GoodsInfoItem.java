/*
 * Holds one product from the list response: channel, code, title, image URL, price, status, two
 * price-type codes and a second price, all kept as strings. It is a plain bean with one getter and
 * one setter per field and no checks, so any field may be null. GoodsListAdapter reads it to fill
 * a row, and the search screen forwards its code and channel to the detail screen. Being
 * Serializable, it can travel inside Intents or Bundles.
 */
package com.mivaro.o2o.module.goodslist.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Content:商品详情
 */

public class GoodsInfoItem implements Serializable {

    private String cmmdtyChannel;
    private String cmmdtyCode;
    private String cmmdtyTitle;
    private String imageUrl;
    private String price;
    private String status;
    private String sellPriceType;
    private String priceType;
    /**
     * Gson reads and writes this field under the JSON key usePrcie, not under the field name.
     */
    @SerializedName("usePrcie")
    private String usePrice;

    public String getCmmdtyChannel() {
        return cmmdtyChannel;
    }

    public String getCmmdtyCode() {
        return cmmdtyCode;
    }

    public String getCmmdtyTitle() {
        return cmmdtyTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceType() {
        return priceType;
    }

    public String getSellPriceType() {
        return sellPriceType;
    }

    public String getStatus() {
        return status;
    }

    public String getUsePrice() {
        return usePrice;
    }

    public void setCmmdtyChannel(String cmmdtyChannel) {
        this.cmmdtyChannel = cmmdtyChannel;
    }

    public void setCmmdtyCode(String cmmdtyCode) {
        this.cmmdtyCode = cmmdtyCode;
    }

    public void setCmmdtyTitle(String cmmdtyTitle) {
        this.cmmdtyTitle = cmmdtyTitle;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public void setSellPriceType(String sellPriceType) {
        this.sellPriceType = sellPriceType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUsePrice(String usePrice) {
        this.usePrice = usePrice;
    }

    /**
     * Every field is wrapped in single quotes, so a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "GoodsInfoItem{"
                + "cmmdtyChannel='" + cmmdtyChannel + '\''
                + ", cmmdtyCode='" + cmmdtyCode + '\''
                + ", cmmdtyTitle='" + cmmdtyTitle + '\''
                + ", imageUrl='" + imageUrl + '\''
                + ", price='" + price + '\''
                + ", status='" + status + '\''
                + ", sellPriceType='" + sellPriceType + '\''
                + ", priceType='" + priceType + '\''
                + ", usePrice='" + usePrice + '\''
                + '}';
    }
}
