/*
 * Holds one electronic payment receipt as plain strings. It covers payment date, voucher number,
 * receiving party, store and supplier identity, and payment reason. The amount appears twice, in
 * capital form (bMoney) and in small form (sMoney). It extends the same base result bean as the
 * response wrappers. Nothing here parses the two amounts or checks that they agree, so they can
 * differ if the source sends different values.
 */
package com.mivaro.folder.financial.accountcenter.module.costmanagement.model.electronicreceipt;

import com.mivaro.folder.financial.accountcenter.base.AcBaseResultBean;

public class electronicReceiptResult extends AcBaseResultBean {
    /*payDate	支付时间
    payNum	凭证号
    receiveParty	收款方
    shopName	门店名称
    supplierCode	供应商编码
    supplierName	供应商名称
    whyPay	支付事由
    bMoney	大写金额
    sMoney	小写金额*/
    private String payDate;
    private String payNum;
    private String receiveParty;
    private String shopName;
    private String supplierCode;
    private String supplierName;
    private String whyPay;
    private String bMoney;
    private String sMoney;

    public String getPayDate() {
        return payDate;
    }

    public String getPayNum() {
        return payNum;
    }

    public String getReceiveParty() {
        return receiveParty;
    }

    public String getShopName() {
        return shopName;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getWhyPay() {
        return whyPay;
    }

    /**
     * The accessors keep the field's lowercase first letter, as getbMoney and setbMoney, so code
     * looking for getBMoney or setBMoney will not find them.
     */
    public String getbMoney() {
        return bMoney;
    }

    public String getsMoney() {
        return sMoney;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public void setPayNum(String payNum) {
        this.payNum = payNum;
    }

    public void setReceiveParty(String receiveParty) {
        this.receiveParty = receiveParty;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public void setWhyPay(String whyPay) {
        this.whyPay = whyPay;
    }

    public void setbMoney(String bMoney) {
        this.bMoney = bMoney;
    }

    public void setsMoney(String sMoney) {
        this.sMoney = sMoney;
    }
}
