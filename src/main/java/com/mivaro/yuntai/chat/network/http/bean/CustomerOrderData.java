/*
 * Holds a paged list of a customer's orders as nested plain beans with getters and setters and no
 * logic of their own. The outer object carries a dataType string and one Body. The Body carries
 * paging counters and a list of OrderEntity, and each OrderEntity carries its own list of
 * OrderLineEntity rows. Nothing here validates, converts or copies: every setter stores its
 * argument and every getter hands back the stored reference. So a list a caller gets can be
 * changed in place, and the change is seen by every holder of the same object.
 */
package com.mivaro.yuntai.chat.network.http.bean;

import java.util.List;

public class CustomerOrderData {

    private String dataType;
    /**
     * Stays null until setBody is called, so callers walking body, orderLists and orderItemLists
     * must check each level for null.
     */
    private Body body;

    /**
     * One line of an order; every field, including quantity and price, is kept as a String, so any
     * arithmetic needs parsing by the caller, which may fail on an empty or non-numeric value.
     */
    public static class OrderLineEntity {
        private String commodityName;
        private String omsOrderItemId;
        private String orderItemId;
        private String orderItemType;
        private String productImgUrl;
        private String saleCount;
        private String shopCode;
        private String unitPrice;

        public String getCommodityName() {
            return commodityName;
        }

        public String getOmsOrderItemId() {
            return omsOrderItemId;
        }

        public String getOrderItemId() {
            return orderItemId;
        }

        public String getOrderItemType() {
            return orderItemType;
        }

        public String getProductImgUrl() {
            return productImgUrl;
        }

        public String getSaleCount() {
            return saleCount;
        }

        public String getShopCode() {
            return shopCode;
        }

        public String getUnitPrice() {
            return unitPrice;
        }

        public void setCommodityName(String commodityName) {
            this.commodityName = commodityName;
        }

        public void setOmsOrderItemId(String omsOrderItemId) {
            this.omsOrderItemId = omsOrderItemId;
        }

        public void setOrderItemId(String orderItemId) {
            this.orderItemId = orderItemId;
        }

        public void setOrderItemType(String orderItemType) {
            this.orderItemType = orderItemType;
        }

        public void setProductImgUrl(String productImgUrl) {
            this.productImgUrl = productImgUrl;
        }

        public void setSaleCount(String saleCount) {
            this.saleCount = saleCount;
        }

        public void setShopCode(String shopCode) {
            this.shopCode = shopCode;
        }

        public void setUnitPrice(String unitPrice) {
            this.unitPrice = unitPrice;
        }
    }

    /**
     * Paging counters are primitive ints, so an unset counter reads as 0 rather than null; for
     * example a Body whose totalPage was never set reports 0 pages.
     */
    public static class Body {
        private int currentPageNumber;
        private List<OrderEntity> orderLists;
        private String returnFlag;
        private int totalPage;
        private int totalRecord;

        public int getCurrentPageNumber() {
            return currentPageNumber;
        }

        /**
         * Returns the stored list itself, not a copy, and null if setOrderLists was never called.
         */
        public List<OrderEntity> getOrderLists() {
            return orderLists;
        }

        public String getReturnFlag() {
            return returnFlag;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public int getTotalRecord() {
            return totalRecord;
        }

        public void setCurrentPageNumber(int currentPageNumber) {
            this.currentPageNumber = currentPageNumber;
        }

        public void setOrderLists(List<OrderEntity> orderLists) {
            this.orderLists = orderLists;
        }

        public void setReturnFlag(String returnFlag) {
            this.returnFlag = returnFlag;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public void setTotalRecord(int totalRecord) {
            this.totalRecord = totalRecord;
        }
    }

    /**
     * One order with its own item list; the paid amount and order time are Strings with no parsing
     * or format check here.
     */
    public static class OrderEntity {
        private String b2cOrderId;
        private String omsOrderId;
        private List<OrderLineEntity> orderItemLists;
        private String orderTime;
        private String orderType;
        private String realPayAmt;

        public String getB2cOrderId() {
            return b2cOrderId;
        }

        public String getOmsOrderId() {
            return omsOrderId;
        }

        /**
         * Returns the stored reference, or null if never set; an order with no items may show up
         * as null or as an empty list, depending on what was stored.
         */
        public List<OrderLineEntity> getOrderItemLists() {
            return orderItemLists;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public String getOrderType() {
            return orderType;
        }

        public String getRealPayAmt() {
            return realPayAmt;
        }

        public void setB2cOrderId(String b2cOrderId) {
            this.b2cOrderId = b2cOrderId;
        }

        public void setOmsOrderId(String ormsOrderId) {
            this.omsOrderId = ormsOrderId;
        }

        public void setOrderItemLists(List<OrderLineEntity> orderItemLists) {
            this.orderItemLists = orderItemLists;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public void setRealPayAmt(String realPayAmt) {
            this.realPayAmt = realPayAmt;
        }
    }

    public Body getBody() {
        return body;
    }

    public String getDataType() {
        return dataType;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }
}
