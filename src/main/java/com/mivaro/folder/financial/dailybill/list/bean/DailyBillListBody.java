package com.mivaro.folder.financial.dailybill.list.bean;

import java.io.Serializable;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class DailyBillListBody implements Serializable {
    private String returnFlag;
    private DailyBillListData data;
    private String errorMsg;

    public String getReturnFlag() {
        return returnFlag;
    }

    public DailyBillListData getData() {
        return data;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
