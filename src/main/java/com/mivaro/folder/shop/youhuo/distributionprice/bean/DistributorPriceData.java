/*
 * One product row of the price list response, filled by Gson from the JSON keys in the
 * annotations. Prices stay as the strings received: a base price and five grade prices A to E. The
 * row also carries display fields and the cmmdtyType that the detail request sends back for a
 * product.
 */
package com.mivaro.folder.shop.youhuo.distributionprice.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DistributorPriceData implements Serializable {
    @SerializedName("productCode")
    public String productCode;
    @SerializedName("productName")
    public String productName;
    @SerializedName("baseprice")
    public String baseprice;
    @SerializedName("gradePriceA")
    public String gradePriceA;
    @SerializedName("gradePriceB")
    public String gradePriceB;
    @SerializedName("gradePriceC")
    public String gradePriceC;
    @SerializedName("gradePriceD")
    public String gradePriceD;
    @SerializedName("gradePriceE")
    public String gradePriceE;
    @SerializedName("pictureUrl")
    public String pictureUrl;
    @SerializedName("brandName")
    public String brandName;
    @SerializedName("cmmdtyType")
    public String cmmdtyType;
}
