package com.mivaro.folder.shop.goodsconnect.model.categroy.check;

import java.io.Serializable;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class CheckCategoryModel implements Serializable {
    private CheckCategoryBean data;

    public CheckCategoryBean getData() {
        return data;
    }
}
