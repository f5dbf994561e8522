/*
 * Gson model of one price row in a product's detail: its productCode, distprice and baseprice,
 * plus the characters list that labels the row.
 */
package com.mivaro.folder.shop.youhuo.distributor.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DistributorGoodsDescData implements Serializable {
    public @SerializedName("characters") List<CharactersDTO> characters;
    public @SerializedName("productCode") String productCode;
    public @SerializedName("distprice") String distprice;
    public @SerializedName("baseprice") String baseprice;

    /**
     * One label for a row: a characterId and the display text for its value, both as plain
     * strings.
     */
    public static class CharactersDTO implements Serializable {
        public @SerializedName("characterId") String characterId;
        public @SerializedName("characterValueDisplayName") String characterValueDisplayName;
    }
}
