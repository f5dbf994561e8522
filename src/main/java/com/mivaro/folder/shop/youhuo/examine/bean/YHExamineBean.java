package com.mivaro.folder.shop.youhuo.examine.bean;

import java.io.Serializable;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class YHExamineBean implements Serializable {
    private YHExamineData data;
    private String returnFlag;
    private String errorMsg;

    public YHExamineData getData() {
        return data;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
