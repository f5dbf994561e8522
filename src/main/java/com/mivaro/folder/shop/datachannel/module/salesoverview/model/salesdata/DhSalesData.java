/*
 * Response for the sales overview data: a return flag, permission, error code and message, and the
 * list of chart series in saleList.
 */
package com.mivaro.folder.shop.datachannel.module.salesoverview.model.salesdata;

import java.io.Serializable;
import java.util.List;

/**
 * Desc: 销售总览数据
 */
public class DhSalesData implements Serializable {

    /**
     * Fields are public and also have getters and setters, so they can be read or written either
     * way.
     */
    public String returnFlag;
    public String permission;
    public String errorCode;
    public String errorMsg;
    public List<ChartResult> saleList;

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

    public List<ChartResult> getSaleList() {
        return saleList;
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

    public void setSaleList(List<ChartResult> saleList) {
        this.saleList = saleList;
    }

}
