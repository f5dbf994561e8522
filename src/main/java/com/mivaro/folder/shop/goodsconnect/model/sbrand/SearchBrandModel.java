package com.mivaro.folder.shop.goodsconnect.model.sbrand;

import java.io.Serializable;

/**
 * Content of the brand search reply: the brands sit under data (Gson maps it by field name).
 */
public class SearchBrandModel implements Serializable {
    private SearchBrandEntity data;

    public SearchBrandEntity getData() {
        return data;
    }
}
