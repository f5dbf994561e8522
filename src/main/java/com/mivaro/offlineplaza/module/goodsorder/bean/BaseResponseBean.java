package com.mivaro.offlineplaza.module.goodsorder.bean;

import java.io.Serializable;

/**
 * The back end's answer to an order operation: its flag and, on failure, its message.
 */
public class BaseResponseBean implements Serializable {
    private String returnFlag;
    private String errorMsg;

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
