package com.mivaro.folder.shop.youhuo.levelmanage.bean;

import java.io.Serializable;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class YHLevelManageBean implements Serializable {
    private YHLevelManageData data;
    private String returnFlag;
    private String errorMsg;

    public YHLevelManageData getData() {
        return data;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
