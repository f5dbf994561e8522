/*
 * Builds a request for order details: chat, company, session and order ids, querySystem and two
 * flag values, all stored as strings, plus a list of item id pairs. Every setter stores its
 * argument exactly as given, so any validation or formatting must happen before the values are
 * set.
 */
package com.mivaro.yuntai.chat.network.http.bean;

import java.util.List;

public class OrderInfoDetailReq {

    private String chatId;
    private String companyId;
    /**
     * ifWhole and needEncode are kept as raw strings; this class neither checks nor converts their
     * values.
     */
    private String ifWhole;
    private String needEncode;
    private String omsOrderId;
    private String querySystem;
    private String sessionId;

    /**
     * Null until setOrderItemList is called; the list reference is kept, not copied.
     */
    private List<OrderIdEntity> orderItemList;

    public String getChatId() {
        return chatId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getIfWhole() {
        return ifWhole;
    }

    public String getNeedEncode() {
        return needEncode;
    }

    public String getOmsOrderId() {
        return omsOrderId;
    }

    public List<OrderIdEntity> getOrderItemList() {
        return orderItemList;
    }

    public String getQuerySystem() {
        return querySystem;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setIfWhole(String ifWhole) {
        this.ifWhole = ifWhole;
    }

    public void setNeedEncode(String needEncode) {
        this.needEncode = needEncode;
    }

    public void setOmsOrderId(String omsOrderId) {
        this.omsOrderId = omsOrderId;
    }

    public void setOrderItemList(List<OrderIdEntity> orderItemList) {
        this.orderItemList = orderItemList;
    }

    public void setQuerySystem(String querySystem) {
        this.querySystem = querySystem;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Pairs an item's b2cOrderItemId with its omsOrderItemId; both fields are public, so writing
     * them directly and going through the setters have the same effect.
     */
    public static class OrderIdEntity {
        public  String b2cOrderItemId;
        public String omsOrderItemId;

        public String getB2cOrderItemId() {
            return b2cOrderItemId;
        }

        public String getOmsOrderItemId() {
            return omsOrderItemId;
        }

        public void setB2cOrderItemId(String b2cOrderItemId) {
            this.b2cOrderItemId = b2cOrderItemId;
        }

        public void setOmsOrderItemId(String omsOrderItemId) {
            this.omsOrderItemId = omsOrderItemId;
        }
    }
}
