/*
 * Holds an order detail payload: a list of order lines, each with a delivery memo, a seller memo
 * and an urgency value, all kept as plain strings with no parsing or checks.
 */
package com.mivaro.yuntai.chat.network.http.bean;

import java.util.List;

public class OrderInfoDetailData {
    /**
     * Null until the setter runs; the getter returns this same list reference, so callers share it
     * rather than a copy.
     */
    private List<OrderLineEntity> orderItemLists;


    public List<OrderLineEntity> getOrderItemLists() {
        return orderItemLists;
    }

    public void setOrderItemLists(List<OrderLineEntity> orderItemLists) {
        this.orderItemLists = orderItemLists;
    }

    public static class OrderLineEntity {
        private String deliverMemo;
        private String sellerMemo;
        private String urgency;

        public String getDeliverMemo() {
            return deliverMemo;
        }

        public String getSellerMemo() {
            return sellerMemo;
        }

        public String getUrgency() {
            return urgency;
        }

        public void setDeliverMemo(String deliverMemo) {
            this.deliverMemo = deliverMemo;
        }

        public void setSellerMemo(String sellerMemo) {
            this.sellerMemo = sellerMemo;
        }

        public void setUrgency(String urgency) {
            this.urgency = urgency;
        }
    }
}
