/*
 * Holds the values for one goods row in an order dialog: a numeric value type, goods text,
 * quantity, price, remark and, where given, the refund quantity, status, status text and amount.
 * It has no logic; the choice of constructor decides whether the refund fields start filled. All
 * values except the type are text, copied in as given.
 */
package com.mivaro.offlineplaza.module.goodsorder.bean.orderbean;

import java.io.Serializable;

public class OrderGoodsDialogInfo implements Serializable {

    /**
     * Fills all nine fields at once; the refund values are placed in the fields in the order
     * refundNum, refundStatusDesc, refundMoney, refundStatus, which is not the order of the
     * parameter list's last two names, so keep callers matched by position.
     */
    public OrderGoodsDialogInfo(int valueType,
                                String goodsInfo,
                                String goodsNums,
                                String priceInfo,
                                String remarkInfo,
                                String refundNum,
                                String refundStatusDesc,
                                String refundMoney,
                                String refundStatus) {
        this.valueType = valueType;
        this.goodsInfo = goodsInfo;
        this.goodsNums = goodsNums;
        this.priceInfo = priceInfo;
        this.remarkInfo = remarkInfo;
        this.refundNum = refundNum;
        this.refundStatusDesc = refundStatusDesc;
        this.refundMoney = refundMoney;
        this.refundStatus = refundStatus;
    }

    /**
     * Leaves all four refund fields null. For example, building it with a type, "name", "2",
     * "10.00" and "note" and then calling getRefundMoney() returns null until setRefundMoney is
     * called.
     */
    public OrderGoodsDialogInfo(int valueType,
                                String goodsInfo,
                                String goodsNums,
                                String priceInfo,
                                String remarkInfo) {
        this.valueType = valueType;
        this.goodsInfo = goodsInfo;
        this.goodsNums = goodsNums;
        this.priceInfo = priceInfo;
        this.remarkInfo = remarkInfo;
    }

    /**
     * Set by both constructors; the class itself never interprets the value.
     */
    private int valueType;

    private String goodsInfo;

    private String goodsNums;

    private String priceInfo;

    private String remarkInfo;

    private String refundNum;

    private String refundStatusDesc;

    private String refundMoney;

    private String refundStatus;

    public String getGoodsInfo() {
        return this.goodsInfo;
    }

    public String getGoodsNums() {
        return this.goodsNums;
    }

    public String getPriceInfo() {
        return this.priceInfo;
    }

    public String getRefundMoney() {
        return refundMoney;
    }

    public String getRefundNum() {
        return refundNum;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public String getRefundStatusDesc() {
        return refundStatusDesc;
    }

    public String getRemarkInfo() {
        return this.remarkInfo;
    }

    public int getValueType() {
        return valueType;
    }

    public void setGoodsInfo(String goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public void setGoodsNums(String goodsNums) {
        this.goodsNums = goodsNums;
    }

    public void setPriceInfo(String priceInfo) {
        this.priceInfo = priceInfo;
    }

    public void setRefundMoney(String refundMoney) {
        this.refundMoney = refundMoney;
    }

    public void setRefundNum(String refundNum) {
        this.refundNum = refundNum;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public void setRefundStatusDesc(String refundStatusDesc) {
        this.refundStatusDesc = refundStatusDesc;
    }

    public void setRemarkInfo(String remarkInfo) {
        this.remarkInfo = remarkInfo;
    }

    public void setValueType(int valueType) {
        this.valueType = valueType;
    }
}
