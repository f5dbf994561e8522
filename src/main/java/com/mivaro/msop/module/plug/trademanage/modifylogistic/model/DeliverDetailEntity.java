/*
 * Holds one delivery record for an order: the order code, the express company and number, and the
 * products in that delivery. The accessors are plain field access.
 * getProductCodeAndOrderLineNumber flattens the product list into two JSON arrays that stay
 * aligned by index.
 */
package com.mivaro.msop.module.plug.trademanage.modifylogistic.model;

import com.mivaro.msop.util.Tuple;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;

public class DeliverDetailEntity implements Serializable {
    private String orderCode;
    private String expressComany;
    private String expressno;
    private List<DeliverProductDetailEntity> deliveryDetailList;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getExpressComany() {
        return expressComany;
    }

    public void setExpressComany(String expressComany) {
        this.expressComany = expressComany;
    }

    public String getExpressno() {
        return expressno;
    }

    public void setExpressno(String expressno) {
        this.expressno = expressno;
    }

    public List<DeliverProductDetailEntity> getDeliveryDetailList() {
        return deliveryDetailList;
    }

    public void setDeliveryDetailList(List<DeliverProductDetailEntity> deliveryDetailList) {
        this.deliveryDetailList = deliveryDetailList;
    }

    /**
     * Walks the products once, appending each product code and its getOmsitemno value to separate
     * arrays, so index i in both arrays refers to the same product. A null or empty list yields
     * two empty arrays rather than null.
     */
    public Tuple<JSONArray, JSONArray> getProductCodeAndOrderLineNumber() {
        JSONArray productCodes = new JSONArray();
        JSONArray orderLineNumbers = new JSONArray();

        if (deliveryDetailList != null) {
            for (DeliverProductDetailEntity entity : deliveryDetailList) {
                productCodes.put(entity.getProductCode());
                orderLineNumbers.put(entity.getOmsitemno());
            }
        }

        return new Tuple<>(productCodes, orderLineNumbers);
    }
}
