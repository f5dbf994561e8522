/*
 * Carries the two identifiers for a refund lookup, b2cOrderId and tbId, as plain strings with no
 * checks here, so an unset one stays null.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementrefundInfo;

import java.io.Serializable;

/**
 * 退款信息查询请求实体类
 */
public class OrderSettlementRefundInfoRequestBody implements Serializable {
    private String b2cOrderId;

    private String tbId;

    public String getB2cOrderId() {
        return b2cOrderId;
    }

    public String getTbId() {
        return tbId;
    }

    public void setB2cOrderId(String b2cOrderId) {
        this.b2cOrderId = b2cOrderId;
    }

    public void setTbId(String tbId) {
        this.tbId = tbId;
    }
}
