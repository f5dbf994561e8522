/*
 * Wraps one feed response. returnFlag decides success, and the index fragment accepts only "Y" in
 * any case; returnData carries the top and regular lists; errorCode is only stored and read back
 * here.
 */
package com.mivaro.circle.module.index.model;

import java.io.Serializable;

/**
 * 指考首页网络请求结果
 *
 */
public class CIndexResult implements Serializable {

    private String errorCode;
    private CIndexReturnData returnData;
    private String returnFlag;

    public String getErrorCode() {
        return errorCode;
    }

    public CIndexReturnData getReturnData() {
        return returnData;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setReturnData(CIndexReturnData returnData) {
        this.returnData = returnData;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }
}
