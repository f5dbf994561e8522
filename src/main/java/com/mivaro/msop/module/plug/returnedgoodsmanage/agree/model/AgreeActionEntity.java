/*
 * Gathers the details of one agree action as fourteen string fields, each null until set, with no
 * checks between them. The return list fills only the order code, state and order line number,
 * then passes the object as a Serializable extra under the key "AgreeActionEntity"; every other
 * field stays null unless set later. Because the object travels inside a Bundle, any field added
 * here must itself be Serializable, or writing the Bundle fails.
 */
package com.mivaro.msop.module.plug.returnedgoodsmanage.agree.model;

import java.io.Serializable;

public class AgreeActionEntity implements Serializable {
    private String orderCode;
    private String state;
    /**
     * Kept as a string like the order code, so its format is whatever the list item supplies; with
     * orderCode and state it is all the return list sets.
     */
    private String orderLineNumber;
    private String reason;
    /**
     * The flag fields here are strings, not booleans, so their values are whatever text the source
     * sends and must be compared as text.
     */
    private String goodsReturnFlag;
    private String name;
    private String tel;
    private String zipCode;
    private String address;
    private String logistics;
    private String commodityCode;
    private String hwgFlag;
    private String cancelNoticeFlagContent;
    private String fpsDeliveryFlag;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getOrderLineNumber() {
        return orderLineNumber;
    }

    public void setOrderLineNumber(String orderLineNumber) {
        this.orderLineNumber = orderLineNumber;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getGoodsReturnFlag() {
        return goodsReturnFlag;
    }

    public void setGoodsReturnFlag(String goodsReturnFlag) {
        this.goodsReturnFlag = goodsReturnFlag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLogistics() {
        return logistics;
    }

    public void setLogistics(String logistics) {
        this.logistics = logistics;
    }

    public String getCommodityCode() {
        return commodityCode;
    }

    public void setCommodityCode(String commodityCode) {
        this.commodityCode = commodityCode;
    }

    public String getHwgFlag() {
        return hwgFlag;
    }

    public void setHwgFlag(String hwgFlag) {
        this.hwgFlag = hwgFlag;
    }

    public String getCancelNoticeFlagContent() {
        return cancelNoticeFlagContent;
    }

    public void setCancelNoticeFlagContent(String cancelNoticeFlagContent) {
        this.cancelNoticeFlagContent = cancelNoticeFlagContent;
    }

    public String getFpsDeliveryFlag() {
        return fpsDeliveryFlag;
    }

    public void setFpsDeliveryFlag(String fpsDeliveryFlag) {
        this.fpsDeliveryFlag = fpsDeliveryFlag;
    }
}
