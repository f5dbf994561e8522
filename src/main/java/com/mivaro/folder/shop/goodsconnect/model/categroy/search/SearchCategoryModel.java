package com.mivaro.folder.shop.goodsconnect.model.categroy.search;

import java.io.Serializable;

/**
 * Content of the category search reply: the matches sit under data (Gson maps it by field name).
 */
public class SearchCategoryModel implements Serializable {
    private SearchCategoryEntity data;

    public SearchCategoryEntity getData() {
        return data;
    }
}
