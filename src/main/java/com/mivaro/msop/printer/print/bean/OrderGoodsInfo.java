/*
 * Serializable holder for one order line, made of seven string fields that each have a getter and
 * setter and no other logic. No value is parsed or checked, so amounts and quantities keep
 * whatever text form they were set in, and unset fields read as null. OrderInfoBean keeps a list
 * of these.
 */
package com.mivaro.msop.printer.print.bean;

import java.io.Serializable;

/**
 * 订单商品信息Bean
 */
public class OrderGoodsInfo implements Serializable {

    /**
     * 商品编号
     */
    private String cmmdtyCode;
    /**
     * 退货标志
     */
    private String refundFlag;
    /**
     * 商品名称
     */
    private String cmmdtyName;
    /**
     * 商品总金额
     */
    private String totalAmount;
    /**
     * 订单商品Id
     */
    private String orderItemId;
    /**
     * 商品数量
     */
    private String saleQty;
    /**
     * 品牌扣点
     */
    private String cscTotalMoney;

    public void setCmmdtyCode(String cmmdtyCode) {
        this.cmmdtyCode = cmmdtyCode;
    }

    public String getCmmdtyCode() {
        return cmmdtyCode;
    }

    /**
     * The flag is kept as text, and nothing in this class interprets its values.
     */
    public void setRefundFlag(String refundFlag) {
        this.refundFlag = refundFlag;
    }

    public String getRefundFlag() {
        return refundFlag;
    }

    public void setCmmdtyName(String cmmdtyName) {
        this.cmmdtyName = cmmdtyName;
    }

    public String getCmmdtyName() {
        return cmmdtyName;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }

    public String getOrderItemId() {
        return orderItemId;
    }

    /**
     * Quantity is a string, so callers must parse it before doing arithmetic.
     */
    public void setSaleQty(String saleQty) {
        this.saleQty = saleQty;
    }

    public String getSaleQty() {
        return saleQty;
    }

    /**
     * Kept as a string like the total amount, and null until set.
     */
    public String getCscTotalMoney() { return cscTotalMoney; }

    public void setCscTotalMoney(String cscTotalMoney) { this.cscTotalMoney = cscTotalMoney; }
}
