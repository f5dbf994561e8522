/*
 * Request holder for a delivery remark with three strings: the order items packed into one string,
 * the memo text and a session id.
 */
package com.mivaro.yuntai.chat.network.http.bean;

public class ModifySnDeliveryRemarkReq {
    /**
     * A single string rather than a list. Whoever sets it decides how the items are joined.
     */
    private String orderItemStr;
    private String orderMemoInfo;
    private String sessionId;

    public String getOrderItemStr() {
        return orderItemStr;
    }

    public void setOrderItemStr(String orderItemStr) {
        this.orderItemStr = orderItemStr;
    }

    public String getOrderMemoInfo() {
        return orderMemoInfo;
    }

    public void setOrderMemoInfo(String orderMemoInfo) {
        this.orderMemoInfo = orderMemoInfo;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
