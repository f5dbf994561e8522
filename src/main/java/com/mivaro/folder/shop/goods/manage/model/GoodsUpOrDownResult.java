package com.mivaro.folder.shop.goods.manage.model;

import java.io.Serializable;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class GoodsUpOrDownResult implements Serializable {
    private String errorMsg;
    private String returnFlag;

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getReturnFlag() {
        return returnFlag;
    }
}
