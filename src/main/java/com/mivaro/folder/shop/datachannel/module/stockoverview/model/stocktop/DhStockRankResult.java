/*
 * Serializable holder for a stock ranking reply: error code, message, permission and return flag
 * strings, a statistics date, the code and name of a field, and the list of ranked rows, each null
 * until its setter runs.
 */
package com.mivaro.folder.shop.datachannel.module.stockoverview.model.stocktop;

import java.io.Serializable;
import java.util.List;

public class DhStockRankResult implements Serializable {
    private String errorCode;
    private String errorMsg;
    /**
     * Stored alongside fieldName as a plain pair; neither is checked against the rows held in
     * topList.
     */
    private String fieldCode;
    private String fieldName;
    private String permission;
    private String returnFlag;
    private String statisDate;
    /**
     * The getter returns this stored list itself, not a copy, so edits made through it change this
     * result; it stays null until setTopList runs.
     */
    private List<DhStockRankBody> topList;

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

    public String getStatisDate() {
        return statisDate;
    }

    public List<DhStockRankBody> getTopList() {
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

    public void setStatisDate(String statisDate) {
        this.statisDate = statisDate;
    }

    public void setTopList(List<DhStockRankBody> topList) {
        this.topList = topList;
    }
}
