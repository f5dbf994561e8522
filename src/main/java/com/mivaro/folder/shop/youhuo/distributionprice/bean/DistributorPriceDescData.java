/*
 * One variant row of a product's detail response, with its code, base price and five grade prices.
 * The update task serializes a list of these and reads only productCode and gradePriceA to
 * gradePriceE.
 */
package com.mivaro.folder.shop.youhuo.distributionprice.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DistributorPriceDescData implements Serializable {
    @SerializedName("productCode")
    public String productCode;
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

    /**
     * These name fields have no SerializedName, so Gson fills them only from JSON keys that match
     * the field names exactly.
     */
    public String gradePriceAName;
    public String gradePriceBName;
    public String gradePriceCName;
    public String gradePriceDName;
    public String gradePriceEName;
    @SerializedName("characters")
    public List<CharactersDTO> characters;

    /**
     * Each entry holds one display name of a variant characteristic, as returned in characters.
     */
    public static class CharactersDTO {
        @SerializedName("characterValueDisplayName")
        public String characterValueDisplayName;
    }
}
