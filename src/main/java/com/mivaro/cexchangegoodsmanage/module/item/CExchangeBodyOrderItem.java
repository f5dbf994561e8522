/*
 * Carries the buyer and order facts of an exchange order, tagged ITEM_TYPE_ORDER_BODY (4) for a
 * multi-type list. Each of its nine fields has a same-named field in ChangeOrderInfoModel. The
 * values are plain text, and this class does not check them.
 */
package com.mivaro.cexchangegoodsmanage.module.item;

import java.io.Serializable;

/**
 * 描述--换货单订单数据Item
 */

public class CExchangeBodyOrderItem implements CExchangeMultiItem,Serializable {
    private String customer; //买家
    /**
     * CExchangeBodyRemarkItem holds its own b2cOrderNo, so setting the number here leaves that one
     * unchanged.
     */
    private String b2cOrderNo; //换货：B2c订单号
    /**
     * Kept apart from phoneNum in CExchangeHeadStatusItem; the model carries the two as separate
     * fields, so their values may differ.
     */
    private String customerPhone; //换货：手机号
    /**
     * The three deExpress fields describe one waybill together: number, carrier name and carrier
     * code. Setting one leaves the others as they were.
     */
    private String deExpressNo; //换货: 运单号
    private String deExpressCompanyName; //退货:返回物流公司名称
    private String deExpressCompanyCode; //退货:返回物流公司编码
    private String dealTime; //换货: 成交时间
    private String memberNo; //换货: 会员号
    /**
     * Only b2cItemNo is carried here; ChangeOrderInfoModel also holds a separate itemNo, and this
     * class has no field for it.
     */
    private String b2cItemNo; //换货：b2c商品编号

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getB2cOrderNo() {
        return b2cOrderNo;
    }

    public void setB2cOrderNo(String b2cOrderNo) {
        this.b2cOrderNo = b2cOrderNo;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getDeExpressNo() {
        return deExpressNo;
    }

    public void setDeExpressNo(String deExpressNo) {
        this.deExpressNo = deExpressNo;
    }

    public String getDealTime() {
        return dealTime;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    public String getMemberNo() {
        return memberNo;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    public String getB2cItemNo() {
        return b2cItemNo;
    }

    public void setB2cItemNo(String b2cItemNo) {
        this.b2cItemNo = b2cItemNo;
    }

    public String getDeExpressCompanyName() {
        return deExpressCompanyName;
    }

    public void setDeExpressCompanyName(String deExpressCompanyName) {
        this.deExpressCompanyName = deExpressCompanyName;
    }

    public String getDeExpressCompanyCode() {
        return deExpressCompanyCode;
    }

    public void setDeExpressCompanyCode(String deExpressCompanyCode) {
        this.deExpressCompanyCode = deExpressCompanyCode;
    }

    @Override
    public String toString() {
        return "CExchangeBodyOrderItem{" +
                "customer='" + customer + '\'' +
                ", b2cOrderNo='" + b2cOrderNo + '\'' +
                ", customerPhone='" + customerPhone + '\'' +
                ", deExpressNo='" + deExpressNo + '\'' +
                ", deExpressCompanyName='" + deExpressCompanyName + '\'' +
                ", deExpressCompanyCode='" + deExpressCompanyCode + '\'' +
                ", dealTime='" + dealTime + '\'' +
                ", memberNo='" + memberNo + '\'' +
                ", b2cItemNo='" + b2cItemNo + '\'' +
                '}';
    }

    @Override
    public int getListItemType() {
        return ITEM_TYPE_ORDER_BODY;
    }
}
