/*
 * Carries a number-group detail response. It holds the status fields returnFlag, errorCode and
 * errorMsg, the supplier code, and a groupIdList with one NumDetailBean per group. No field has a
 * default, so the list and every string stay null unless they are set.
 */
package com.mivaro.msop.module.plug.productmanage.productdetails.model.ProdBindInfo;

import java.io.Serializable;
import java.util.List;

public class NumberDetailModel implements Serializable {

    private String errorCode;
    private String errorMsg;
    /**
     * This list may be null or empty, so callers need to check it before iterating.
     */
    private List<NumDetailBean> groupIdList;
    private String returnFlag;
    private String supplierCode;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<NumDetailBean> getGroupIdList() {
        return groupIdList;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setGroupIdList(List<NumDetailBean> groupIdList) {
        this.groupIdList = groupIdList;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }
}
