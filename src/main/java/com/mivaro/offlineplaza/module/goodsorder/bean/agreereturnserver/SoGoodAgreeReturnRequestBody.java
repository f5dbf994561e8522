/*
 * Request body for agreeing to a goods exchange, holding the order number, send type, return
 * request id and shop code. It is a Serializable holder whose fields stay null until set; nothing
 * here enforces that all four are filled before it is sent.
 */
package com.mivaro.offlineplaza.module.goodsorder.bean.agreereturnserver;

import java.io.Serializable;

/**
 * @Description:同意换货请求bean
 */

public class SoGoodAgreeReturnRequestBody implements Serializable{
    private String orderNo ;
    private String sendType;
    private String returnQuestId ;
    private String shopCode;

    public String getOrderNo() {
        return this.orderNo;
    }

    public String getReturnQuestId() {
        return this.returnQuestId;
    }

    public String getSendType() {
        return this.sendType;
    }

    public String getShopCode() {
        return this.shopCode;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setReturnQuestId(String returnQuestId) {
        this.returnQuestId = returnQuestId;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }
}
