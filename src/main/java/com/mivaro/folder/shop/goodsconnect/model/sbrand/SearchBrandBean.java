package com.mivaro.folder.shop.goodsconnect.model.sbrand;

import java.io.Serializable;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class SearchBrandBean implements Serializable {
    private String brandName;
    private String brandCode;

    public String getBrandName() {
        return brandName;
    }

    public String getBrandCode() {
        return brandCode;
    }
}
