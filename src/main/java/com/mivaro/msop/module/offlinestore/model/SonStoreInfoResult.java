/*
 * Serializable outer result of the sub-store query. It nests a SonStoreInfoBody and repeats the
 * returnFlag and error fields at this level, so status exists both here and inside the body.
 */
package com.mivaro.msop.module.offlinestore.model;

import java.io.Serializable;

public class SonStoreInfoResult implements Serializable {
    /**
     * The field name O2OStoreInfo matches the parameter key that queryO2OStoreInfo sends; the
     * capital first letter is kept as it is.
     */
    private SonStoreInfoBody O2OStoreInfo;
    private String returnFlag;
    private String errorCode;
    private String errorMsg;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public SonStoreInfoBody getO2OStoreInfo() {
        return O2OStoreInfo;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setO2OStoreInfo(SonStoreInfoBody o2OStoreInfo) {
        // No this prefix is needed because the parameter name differs from the field in case.
        O2OStoreInfo = o2OStoreInfo;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    @Override
    public String toString() {
        return "SonStoreInfoResult{" +
                "O2OStoreInfo=" + O2OStoreInfo +
                ", returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
