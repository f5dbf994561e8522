/*
 * Request holder for changing a delivery remark: chat and session ids, the operator, the affected
 * order items, the memo text and an urgency value. The caller sets all of them before sending. It
 * is not Parcelable and does no checking.
 */
package com.mivaro.yuntai.chat.network.http.bean;

import java.util.List;

public class ModifyCShopDeliveryRemarkReq {
    private String chatId;
    private String operator;
    private List<String> orderItemList;
    private String sellerMemo;
    private String sessionId;
    private String urgency;

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    /**
     * Returns the caller's list itself, so edits made after setting it also change this request.
     */
    public List<String> getOrderItemList() {
        return orderItemList;
    }

    public void setOrderItemList(List<String> orderItemList) {
        this.orderItemList = orderItemList;
    }

    public String getSellerMemo() {
        return sellerMemo;
    }

    public void setSellerMemo(String sellerMemo) {
        this.sellerMemo = sellerMemo;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUrgency() {
        return urgency;
    }

    public void setUrgency(String urgency) {
        this.urgency = urgency;
    }
}
