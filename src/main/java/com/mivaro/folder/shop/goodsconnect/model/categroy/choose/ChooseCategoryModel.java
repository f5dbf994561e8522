package com.mivaro.folder.shop.goodsconnect.model.categroy.choose;

import java.io.Serializable;

/**
 * Content of the category tree reply: the categories sit under data (Gson maps it by field name).
 */
public class ChooseCategoryModel implements Serializable {
    private ChooseCategoryEntity data;

    public ChooseCategoryEntity getData() {
        return data;
    }
}
