/*
 * Serializable body for one sub-store lookup: a single StoreInfoBody plus returnFlag and error
 * fields, all set and read without checks.
 */
package com.mivaro.msop.module.offlinestore.model;

import java.io.Serializable;

/**
 * 功能:子门店信息body
 */
public class SonStoreInfoBody implements Serializable {
    /**
     * Holds one store, where QuerySInfoPageBody holds a list; null when absent.
     */
    private StoreInfoBody storeInfo;
    private String returnFlag;
    private String errorCode;
    private String errorMsg;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public StoreInfoBody getStoreInfo() {
        return storeInfo;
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

    public void setStoreInfo(StoreInfoBody storeInfo) {
        this.storeInfo = storeInfo;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    @Override
    public String toString() {
        // Prints the nested store through StoreInfoBody.toString, so raw codes appear rather than
        // the labels that getPreMethods returns.
        return "SonStoreInfoBody{" +
                "storeInfo=" + storeInfo +
                ", returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
