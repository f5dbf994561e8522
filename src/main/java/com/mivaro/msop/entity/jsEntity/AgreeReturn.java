/*
 * Five read-only strings naming an order, its line number, a state, a commodity code and a title;
 * without setters only deserialization or reflection fills them, and
 * RefundDeniedAndRejectReturnBody inherits all five unchanged.
 */
package com.mivaro.msop.entity.jsEntity;

import java.io.Serializable;

/**
 * 网页同意退货时交给 App 的数据。
 */
public class AgreeReturn implements Serializable {
    private String orderCode;
    private String orderLineNumber;
    private String state;
    private String commodityCode;
    private String title;

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrderLineNumber() {
        return orderLineNumber;
    }

    public String getState() {
        return state;
    }

    public String getCommodityCode() {
        return commodityCode;
    }

    public String getTitle() {
        return title;
    }
}
