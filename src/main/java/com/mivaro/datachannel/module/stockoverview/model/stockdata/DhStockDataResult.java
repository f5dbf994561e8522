/*
 * Holds one stock overview data response: status and error strings, a permission string, a
 * statistics date and a list of DhStockDataBody rows. It implements Serializable, so it can be
 * passed as a Serializable extra or written with Java serialization. All fields are plain strings
 * or the list, set and read through matching accessors with no checks.
 */
package com.mivaro.datachannel.module.stockoverview.model.stockdata;

import java.io.Serializable;
import java.util.List;

/**
 * 描述: 库存概览数据实体
 */
public class DhStockDataResult implements Serializable {
    private String returnFlag;
    private String errorMsg;
    private String errorCode;
    private String permission;
    private String statisDate;
    /**
     * Not initialized, so getStockList returns null until setStockList is called; callers
     * iterating it must check first.
     */
    private List<DhStockDataBody> stockList;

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

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getStatisDate() {
        return statisDate;
    }

    public void setStatisDate(String statisDate) {
        this.statisDate = statisDate;
    }

    public List<DhStockDataBody> getStockList() {
        return stockList;
    }

    public void setStockList(List<DhStockDataBody> stockList) {
        this.stockList = stockList;
    }
}
