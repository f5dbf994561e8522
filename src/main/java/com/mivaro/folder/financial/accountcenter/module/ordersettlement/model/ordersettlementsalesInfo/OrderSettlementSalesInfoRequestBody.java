/*
 * Carries the single b2cOrderId for a sales lookup as an unchecked string; unlike the refund
 * request it has no tbId, and an unset id stays null.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementsalesInfo;

import java.io.Serializable;

/**
 * 销售信息查询请求实体类
 */
public class OrderSettlementSalesInfoRequestBody implements Serializable {

    private String b2cOrderId;

    public String getB2cOrderId() {
        return b2cOrderId;
    }

    public void setB2cOrderId(String b2cOrderId) {
        this.b2cOrderId = b2cOrderId;
    }
}
