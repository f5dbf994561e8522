/*
 * Typed result of QueryStoreInformationHttp. It carries the same store fields as StoreEntity plus
 * errorCode, errorMsg and returnFlag, which describe the outcome of the call. Every value is a
 * string with plain accessors and no validation. No conversion to StoreEntity is defined here, so
 * a caller that wants to edit the returned store must copy the fields across itself.
 */
package com.mivaro.msop.ui.information.settings.mode.results;

import java.io.Serializable;

public class QueryStoreInformationResult implements Serializable {

    /**
     * errorCode, errorMsg and returnFlag describe the call's outcome rather than the store; no
     * code here interprets them or decides which values mean success.
     */
    private String errorCode;

    private String errorMsg;

    /**
     * Hours are kept exactly as received; no time format is parsed or checked here.
     */
    private String nonBusinessHours;

    private String operateType;

    private String returnFlag;

    private String storeCode;

    /**
     * A plain string; no image loading or format check happens in this class.
     */
    private String storeLogo;

    private String storeName;

    private String storeTel;

    private String transSource;

    private String workHours;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getNonBusinessHours() {
        return nonBusinessHours;
    }

    public String getOperateType() {
        return operateType;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreTel() {
        return storeTel;
    }

    public String getTransSource() {
        return transSource;
    }

    public String getWorkHours() {
        return workHours;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setNonBusinessHours(String nonBusinessHours) {
        this.nonBusinessHours = nonBusinessHours;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public void setStoreLogo(String storeLogo) {
        this.storeLogo = storeLogo;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStoreTel(String storeTel) {
        this.storeTel = storeTel;
    }

    public void setTransSource(String transSource) {
        this.transSource = transSource;
    }

    public void setWorkHours(String workHours) {
        this.workHours = workHours;
    }
}
