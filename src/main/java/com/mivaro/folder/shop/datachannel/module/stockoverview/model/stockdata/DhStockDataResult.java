/*
 * Serializable holder for a stock data reply: error code, message, permission and return flag
 * strings, a statistics date string and the list of field entries, each null until its setter
 * runs.
 */
package com.mivaro.folder.shop.datachannel.module.stockoverview.model.stockdata;

import java.io.Serializable;
import java.util.List;

public class DhStockDataResult implements Serializable{
    private String errorCode;
    private String errorMsg;
    private String permission;
    private String returnFlag;
    private String statisDate;
    /**
     * The getter hands back this stored list itself, so changes made through it show up in this
     * object, and it stays null until setStockList runs.
     */
    private List<DhStockDataBody> stockList;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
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

    public List<DhStockDataBody> getStockList() {
        return stockList;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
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

    public void setStockList(List<DhStockDataBody> stockList) {
        this.stockList = stockList;
    }
}
