/*
 * Gson model of one row in the goods list that DistributorGoodsListTask fetches. It holds name,
 * type, brand, picture, code, the two prices and status, all as unparsed strings.
 */
package com.mivaro.folder.shop.youhuo.distributor.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DistributorGoodsData implements Serializable {
    public @SerializedName("productName") String productName;
    public @SerializedName("cmmdtyType") String cmmdtyType;
    public @SerializedName("brandName") String brandName;
    public @SerializedName("pictureUrl") String pictureUrl;
    public @SerializedName("productCode") String productCode;
    public @SerializedName("distprice") String distprice;
    public @SerializedName("baseprice") String baseprice;
    public @SerializedName("status") String status;
}
