/*
 * Top-level result of a refund lookup: three status strings plus the detail body in refundInfo.
 * Nothing ties the outer errorCode and returnFlag to the ones inside refundInfo. refundInfo stays
 * null until set, so callers check it before reading any list.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementrefundInfo;

import java.io.Serializable;

/**
 * 退款信息实体类
 */
public class OrderSettlementRefundInfoModel implements Serializable {

    private String errorCode;

    private String errorMsg;

    private OrderSettlementRefundInfoBody refundInfo;

    private String returnFlag;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public OrderSettlementRefundInfoBody getRefundInfo() {
        return refundInfo;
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

    public void setRefundInfo(OrderSettlementRefundInfoBody refundInfo) {
        this.refundInfo = refundInfo;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }
}
