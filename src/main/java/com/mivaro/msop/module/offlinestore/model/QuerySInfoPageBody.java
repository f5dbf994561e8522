/*
 * Serializable body of the store info page query: a list of StoreInfoBody entries with the call's
 * returnFlag and error fields, each a plain field with a getter and setter.
 */
package com.mivaro.msop.module.offlinestore.model;

import java.io.Serializable;
import java.util.List;

public class QuerySInfoPageBody implements Serializable {
    /**
     * May be null or empty when the response omits it; no default list is created.
     */
    private List<StoreInfoBody> storeInfo;
    private String errorCode;
    private String errorMsg;
    private String returnFlag;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public List<StoreInfoBody> getStoreInfo() {
        return storeInfo;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setStoreInfo(List<StoreInfoBody> storeInfo) {
        this.storeInfo = storeInfo;
    }

    @Override
    public String toString() {
        // Each StoreInfoBody prints through its own toString, which shows the raw preMethods code.
        return "QuerySInfoPageBody{" +
                "storeInfo=" + storeInfo +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", returnFlag='" + returnFlag + '\'' +
                '}';
    }
}
