/*
 * Pairs the B2C and OMS codes of one order-details item as two Serializable strings, with getters,
 * setters and a toString for logging.
 */
package com.mivaro.o2o.module.order.bean;

import java.io.Serializable;

/**
 * 订单详情-订单项
 */
public class OrderItemsBean implements Serializable {
    // B2C订单详情code
    private String b2cOrderItemCode;

    // OMS订单详情code
    private String omsOrderItemCode;

    public String getB2cOrderItemCode() {
        return b2cOrderItemCode;
    }

    public String getOmsOrderItemCode() {
        return omsOrderItemCode;
    }

    public void setB2cOrderItemCode(String b2cOrderItemCode) {
        this.b2cOrderItemCode = b2cOrderItemCode;
    }

    public void setOmsOrderItemCode(String omsOrderItemCode) {
        this.omsOrderItemCode = omsOrderItemCode;
    }

    @Override
    public String toString() {
        // Prints both codes; a code that is null appears as the text null.
        return "OrderItemsBean{" +
                "b2cOrderItemCode='" + b2cOrderItemCode + '\'' +
                ", omsOrderItemCode='" + omsOrderItemCode + '\'' +
                '}';
    }
}
