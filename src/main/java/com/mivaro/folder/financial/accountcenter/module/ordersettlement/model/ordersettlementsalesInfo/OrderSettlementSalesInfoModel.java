/*
 * Top-level result of a sales lookup: three status strings plus the detail body in salesInfo,
 * which repeats the same three fields. Nothing here keeps the two levels consistent, and salesInfo
 * stays null until set, so callers check it before reading any list.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementsalesInfo;

import java.io.Serializable;

/**
 * 销售信息主实体类
 */
public class OrderSettlementSalesInfoModel implements Serializable {

    private String errorCode;

    private String errorMsg;

    private String returnFlag;

    private OrderSettlementSalesInfoBody salesInfo;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public OrderSettlementSalesInfoBody getSalesInfo() {
        return salesInfo;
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

    public void setSalesInfo(OrderSettlementSalesInfoBody salesInfo) {
        this.salesInfo = salesInfo;
    }
}
