/*
 * Holds one goods line inside an order as returned by the server: the goods code, name and type,
 * quantity, amounts, refund amount and count, refund flag and refund status. Gson matches each
 * field by its own name, except the two refund status fields, which take their values from
 * differently named keys. All values, money and quantities included, are kept as strings, so
 * callers must parse them and deal with null or non-numeric text.
 */
package com.mivaro.offlineplaza.module.goodsorder.bean.orderbean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Description:订单里的商品信息Bean
 */

public class OrderGoodsInfo implements Serializable {

    /**
     * 商品类型
     */
    private String activityTypeMulti;

    /**
     * 商品code码
     */
    private String cmmdtyCode;

    /**
     * 商品名称
     */
    private String cmmdtyName;

    /**
     * 商品售后金额
     */
    private String cscTotalMoney;

    private String orderItemId;

    private String refundFlag;

    /**
     * 可退款金额
     */
    private String refundMoney;

    /**
     * 可退款数量
     */
    private String refundNum;

    /**
     * 退款状态
     */
    @SerializedName("returnStatus")
    private String refundStatus;

    /**
     * 退款状态说明描述
     */
    @SerializedName("returnStatusDesc")
    private String refundStatusDesc;

    /**
     * 商品数量
     */
    private String saleQty;


    /**
     * Kept as text next to cscTotalMoney; nothing here ties the two amounts together or checks
     * them against saleQty.
     */
    private String totalAmount;


    public String getActivityTypeMulti() {
        return this.activityTypeMulti;
    }

    public String getCmmdtyCode() {
        return this.cmmdtyCode;
    }

    public String getCmmdtyName() {
        return this.cmmdtyName;
    }

    public String getCscTotalMoney() {
        return this.cscTotalMoney;
    }

    public String getOrderItemId() {
        return this.orderItemId;
    }

    public String getRefundFlag() {
        return this.refundFlag;
    }

    public String getRefundMoney() {
        return this.refundMoney;
    }

    public String getRefundNum() {
        return this.refundNum;
    }

    public String getRefundStatus() {
        return this.refundStatus;
    }

    /**
     * Returns the text parsed from returnStatusDesc, or null when the response left it out.
     */
    public String getRefundStatusDesc() {
        return this.refundStatusDesc;
    }

    public String getSaleQty() {
        return this.saleQty;
    }

    public String getTotalAmount() {
        return this.totalAmount;
    }

    public void setActivityTypeMulti(String activityTypeMulti) {
        this.activityTypeMulti = activityTypeMulti;
    }

    public void setCmmdtyCode(String cmmdtyCode) {
        this.cmmdtyCode = cmmdtyCode;
    }

    public void setCmmdtyName(String cmmdtyName) {
        this.cmmdtyName = cmmdtyName;
    }

    public void setCscTotalMoney(String cscTotalMoney) {
        this.cscTotalMoney = cscTotalMoney;
    }

    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }

    public void setRefundFlag(String refundFlag) {
        this.refundFlag = refundFlag;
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

    public void setSaleQty(String saleQty) {
        this.saleQty = saleQty;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
