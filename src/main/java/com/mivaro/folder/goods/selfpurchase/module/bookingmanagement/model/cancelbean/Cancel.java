package com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.cancelbean;

import java.io.Serializable;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class Cancel implements Serializable {
    private String returnFlag;
    private CancelResult stOrCanSe;
    private String errorMsg;

    public String getReturnFlag() {
        return returnFlag;
    }

    public CancelResult getStOrCanSe() {
        return stOrCanSe;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
