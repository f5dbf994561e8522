package com.mivaro.msop.entity.setautoreceiveorder;

import java.io.Serializable;

/**
 * Reply to switching automatic order acceptance: "Y" in returnFlag on success, else errorMsg.
 */
public class SetAutoReceiveOrderModel implements Serializable {
    private String returnFlag;
    private String errorMsg;

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
