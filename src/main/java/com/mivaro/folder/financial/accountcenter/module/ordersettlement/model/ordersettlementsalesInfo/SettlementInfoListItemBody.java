/*
 * Holds one settlement status row with time and status kept as raw strings and no parsing.
 * RefundInfoListItemBody has the same two fields plus refundType, but the two types are unrelated.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementsalesInfo;

import java.io.Serializable;

/**
 * 结算信息实体类
 */
public class SettlementInfoListItemBody implements Serializable {

    private String settlementTime;

    private String status;

    public String getSettlementTime() {
        return settlementTime;
    }

    public String getStatus() {
        return status;
    }

    public void setSettlementTime(String settlementTime) {
        this.settlementTime = settlementTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
