/*
 * Carries the response of the order list call: status fields, a head_auth string and the nested
 * OrderListInfoBean with the orders themselves. It is a Serializable holder with plain accessors;
 * nothing is checked or derived.
 */
package com.mivaro.offlineplaza.module.goodsorder.bean;

import com.mivaro.offlineplaza.module.goodsorder.bean.orderbean.OrderListInfoBean;

import java.io.Serializable;

/**
 * 订单列表接口得到数据Bean
 */
public class OrderListBean implements Serializable {

    private String errorCode;

    private String errorMsg;

    /**
     * Kept under its odd name as it stands; the accessors follow the same spelling, so renaming
     * the field means renaming both of them.
     */
    private String head_auth;

    /**
     * Null when the response carries no list object, so callers must check it before reading
     * orders.
     */
    private OrderListInfoBean orderList;

    private String returnFlag;

    public String getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }

    public String getHead_auth() {
        return this.head_auth;
    }

    public OrderListInfoBean getOrderList() {
        return this.orderList;
    }

    public String getReturnFlag() {
        return this.returnFlag;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setHead_auth(String head_auth) {
        this.head_auth = head_auth;
    }

    public void setOrderList(OrderListInfoBean orderList) {
        this.orderList = orderList;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }
}
