package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.querysmsorder;

import java.io.Serializable;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class SsoQuerySmsOrderSubBody implements Serializable {
    private String orderCode;
    private String orderNum;
    private String orderState;
    private String orderDate;
    private String payPrice;

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getOrderState() {
        return orderState;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getPayPrice() {
        return payPrice;
    }
}
