/*
 * Serializable holder for the per-item values listed in the detailList of EMOrderInfo and
 * EMOrderDescResult. Every field except agreeOrNOt is a String, so counts, prices and amounts stay
 * text and any arithmetic needs parsing by the caller. Accessors only store and return values;
 * nothing is converted, checked or copied.
 */
package com.mivaro.folder.marketing.engineeringmachine.model;

import java.io.Serializable;

/**
 * Description : 商品信息model
 */
public class EMGoodsInfo implements Serializable {

    private String  commoditycode;
    private String  b2corderno;
    private String  commodityname;
    private String  orderitemid;
    private String  suppliercode;
    private String suppliercommoditycode;
    /**
     * Text like the price fields; a value such as "3" must be parsed to a number before use, and
     * null or empty input is stored unchanged.
     */
    private String salenum;
    private String  unitprice;
    /**
     * Kept apart from unitprice; setting either one leaves the other as it was, so both can be
     * held at once.
     */
    private String  modifunitprice;
    private String  payamount;
    /**
     * Independent of the confirmstatus stored on EMOrderInfo and EMOrderDescResult; changing one
     * never updates the other.
     */
    private String confirmstatus;
    private String operateCode;
    private String operateName;
    private String imgUrl;

    public String getB2corderno() {
        return b2corderno;
    }

    public void setB2corderno(String b2corderno) {
        this.b2corderno = b2corderno;
    }

    public String getCommoditycode() {
        return commoditycode;
    }

    public void setCommoditycode(String commoditycode) {
        this.commoditycode = commoditycode;
    }

    public String getCommodityname() {
        return commodityname;
    }

    public void setCommodityname(String commodityname) {
        this.commodityname = commodityname;
    }

    public String getOrderitemid() {
        return orderitemid;
    }

    public void setOrderitemid(String orderitemid) {
        this.orderitemid = orderitemid;
    }

    public String getSuppliercode() {
        return suppliercode;
    }

    public void setSuppliercode(String suppliercode) {
        this.suppliercode = suppliercode;
    }

    public String getSuppliercommoditycode() {
        return suppliercommoditycode;
    }

    public void setSuppliercommoditycode(String suppliercommoditycode) {
        this.suppliercommoditycode = suppliercommoditycode;
    }

    public String getSalenum() {
        return salenum;
    }

    public void setSalenum(String salenum) {
        this.salenum = salenum;
    }

    public String getUnitprice() {
        return unitprice;
    }

    public void setUnitprice(String unitprice) {
        this.unitprice = unitprice;
    }

    public String getModifunitprice() {
        return modifunitprice;
    }

    public void setModifunitprice(String modifunitprice) {
        this.modifunitprice = modifunitprice;
    }

    public String getPayamount() {
        return payamount;
    }

    public void setPayamount(String payamount) {
        this.payamount = payamount;
    }

    public String getConfirmstatus() {
        return confirmstatus;
    }

    public void setConfirmstatus(String confirmstatus) {
        this.confirmstatus = confirmstatus;
    }

    public String getOperateCode() {
        return operateCode;
    }

    public void setOperateCode(String operateCode) {
        this.operateCode = operateCode;
    }

    public String getOperateName() {
        return operateName;
    }

    public void setOperateName(String operateName) {
        this.operateName = operateName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Named with get rather than is; because the value is a primitive boolean it can never return
     * null.
     */
    public boolean getAgreeOrNOt() {
        return agreeOrNOt;
    }

    public void setAgreeOrNOt(boolean agreeOrNOt) {
        this.agreeOrNOt = agreeOrNOt;
    }

    /**
     * Primitive flag declared after its accessors, which Java allows; it starts false until
     * setAgreeOrNOt is called.
     */
    private boolean agreeOrNOt;

}
