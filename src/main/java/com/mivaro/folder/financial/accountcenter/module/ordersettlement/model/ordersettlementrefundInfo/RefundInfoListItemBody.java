/*
 * Holds one refund status row with type, settlement time and status kept as raw strings. The class
 * does no parsing, so time and status comparisons are textual and unset fields read as null.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementrefundInfo;

import java.io.Serializable;

/**
 * 退款返回类
 */
public class RefundInfoListItemBody implements Serializable {
    private String refundType;//退款类型

    private String settlementTime;//结算时间

    private String status;//状态（已退款/退款中)

    public String getRefundType() {
        return refundType;
    }

    public String getSettlementTime() {
        return settlementTime;
    }

    public String getStatus() {
        return status;
    }

    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }

    public void setSettlementTime(String settlementTime) {
        this.settlementTime = settlementTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
