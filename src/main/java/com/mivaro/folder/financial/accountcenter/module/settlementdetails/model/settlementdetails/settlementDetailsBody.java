/*
 * One settlement detail record as returned by the query. Every field is a String, including dates
 * and prices, so values are shown exactly as received with no parsing, rounding or date
 * conversion. The adapter shows a field only when its string is non-empty. A null field and an
 * empty field therefore look the same on screen. The class is Serializable, so a record can be put
 * in a Bundle or Intent.
 */
package com.mivaro.folder.financial.accountcenter.module.settlementdetails.model.settlementdetails;

import java.io.Serializable;

/**
 * @Describe 结算明细业务实体Bean
 */
public class settlementDetailsBody implements Serializable {
    //结算单号
    private String setmentNo;
    //商品编号
    private String omsOrderItemId;
    //订单日期
    private String orderDate;
    //配送日期
    private String deliveryDate;
    //产品编号
    private String cmmdtyCode;
    //产品名称
    private String cmmdtyName;
    //销售公司
    private String saleCompanyName;
    //供货价
    private String venderPrice;
    //销售价
    private String salePrice;
    //优惠编码
    private String discountCode;
    //供货地点
    private String provideaddressName;

    public String getCmmdtyCode() {
        return cmmdtyCode;
    }

    public String getCmmdtyName() {
        return cmmdtyName;
    }

    /**
     * Kept in whatever textual form the server sends; nothing here checks or normalises the date.
     */
    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getDiscountCode() {
        return discountCode;
    }

    /**
     * Shown in the list under the item number label.
     */
    public String getOmsOrderItemId() {
        return omsOrderItemId;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getProvideaddressName() {
        return provideaddressName;
    }

    public String getSaleCompanyName() {
        return saleCompanyName;
    }

    /**
     * Like the supply price, a string with no numeric handling; a malformed amount passes through
     * unchanged.
     */
    public String getSalePrice() {
        return salePrice;
    }

    /**
     * A null or empty settlement number hides that line in the list row rather than showing an
     * empty label.
     */
    public String getSetmentNo() {
        return setmentNo;
    }

    /**
     * Returned as text, so any currency or decimal formatting must already be in the string.
     */
    public String getVenderPrice() {
        return venderPrice;
    }

    public void setCmmdtyCode(String cmmdtyCode) {
        this.cmmdtyCode = cmmdtyCode;
    }

    public void setCmmdtyName(String cmmdtyName) {
        this.cmmdtyName = cmmdtyName;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public void setDiscountCode(String discountCode) {
        this.discountCode = discountCode;
    }

    public void setOmsOrderItemId(String omsOrderItemId) {
        this.omsOrderItemId = omsOrderItemId;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public void setProvideaddressName(String provideaddressName) {
        this.provideaddressName = provideaddressName;
    }

    public void setSaleCompanyName(String saleCompanyName) {
        this.saleCompanyName = saleCompanyName;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public void setSetmentNo(String setmentNo) {
        this.setmentNo = setmentNo;
    }

    public void setVenderPrice(String venderPrice) {
        this.venderPrice = venderPrice;
    }

}
