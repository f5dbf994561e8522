/*
 * Ranking payload: return flag, permission, error code and message, the code and name of the
 * ranked field, and the ordered list of ranked goods in topList.
 */
package com.mivaro.folder.shop.datachannel.module.salesoverview.model.salestop;

import java.io.Serializable;
import java.util.List;

public class DhSalesRankResult implements Serializable {

    /**
     * Status fields match those of DhSalesData but are private here, so they are reachable only
     * through the accessors.
     */
    private String returnFlag;
    private String permission;
    private String errorCode;
    private String errorMsg;
    private String fieldCode;
    private String fieldName;
    /**
     * Null until set, so callers must check it before iterating.
     */
    private List<DhSalesRankBody> topList;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getFieldCode() {
        return fieldCode;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getPermission() {
        return permission;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public List<DhSalesRankBody> getTopList() {
        return topList;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setFieldCode(String fieldCode) {
        this.fieldCode = fieldCode;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setTopList(List<DhSalesRankBody> topList) {
        this.topList = topList;
    }
}
