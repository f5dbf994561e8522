/*
 * Serializable request body with one field, a String order id that stays null until its setter
 * runs.
 */
package com.mivaro.accountcenter.module.ordersettlement.model.ordersettlementdetail;

import java.io.Serializable;

public class OrderSettlementDetailRequestBody implements Serializable {
    private String b2cOrderId;

    public String getB2cOrderId() {
        return b2cOrderId;
    }

    public void setB2cOrderId(String b2cOrderId) {
        this.b2cOrderId = b2cOrderId;
    }
}
