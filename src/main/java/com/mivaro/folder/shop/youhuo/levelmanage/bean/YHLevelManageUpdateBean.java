package com.mivaro.folder.shop.youhuo.levelmanage.bean;

import java.io.Serializable;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class YHLevelManageUpdateBean implements Serializable {
    private String returnFlag;
    private String data;
    private String errorMsg;

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getData() {
        return data;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
