package com.mivaro.folder.shop.subaccount.submanager.bean.staff;

import java.io.Serializable;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class SubAddStaffResult implements Serializable {
    private String returnFlag;
    private String custNum;
    private String errorMsg;

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getCustNum() {
        return custNum;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
