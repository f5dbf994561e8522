/*
 * Describes one product line with a checked flag and a tiktok flag alongside string fields for
 * return status, image, name, price, sale count, two features, product code, fpsdeliveryflag and
 * order line number. The two booleans are primitives, so they start false and cannot be null,
 * while every String starts null; nothing derives one field from another.
 */
package com.mivaro.msop.module.plug.trademanage.delivergoods.model.c4sp;

import java.io.Serializable;

public class CAnd4psDeliverBody implements Serializable {
    /**
     * The field name is all caps and its accessors keep that spelling as getRETURNSTATUSVALUE and
     * setRETURNSTATUSVALUE.
     */
    private String RETURNSTATUSVALUE;
    /**
     * checked changes through setChecked, so a shared instance shows its selection to every holder
     * of the reference.
     */
    private boolean checked;
    private String imgUrl;
    private String productName;
    /**
     * Price and sale count are Strings, so no arithmetic or parsing happens here; a total needs
     * the caller to parse both first.
     */
    private String unitPrice;
    private String saleNum;
    private String commodityFeature1;
    private String commodityFeature2;
    private String productCode;
    private String fpsdeliveryflag;
    private boolean tiktok;
    private String orderLineNumber;

    public String getRETURNSTATUSVALUE() {
        return RETURNSTATUSVALUE;
    }

    public void setRETURNSTATUSVALUE(String RETURNSTATUSVALUE) {
        this.RETURNSTATUSVALUE = RETURNSTATUSVALUE;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(String saleNum) {
        this.saleNum = saleNum;
    }

    public String getCommodityFeature1() {
        return commodityFeature1;
    }

    public void setCommodityFeature1(String commodityFeature1) {
        this.commodityFeature1 = commodityFeature1;
    }

    public String getCommodityFeature2() {
        return commodityFeature2;
    }

    public void setCommodityFeature2(String commodityFeature2) {
        this.commodityFeature2 = commodityFeature2;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getFpsdeliveryflag() {
        return fpsdeliveryflag;
    }

    public void setFpsdeliveryflag(String fpsdeliveryflag) {
        this.fpsdeliveryflag = fpsdeliveryflag;
    }

    public boolean isTiktok() {
        return tiktok;
    }

    public void setTiktok(boolean tiktok) {
        this.tiktok = tiktok;
    }

    public String getOrderLineNumber() {
        return orderLineNumber;
    }

    public void setOrderLineNumber(String orderLineNumber) {
        this.orderLineNumber = orderLineNumber;
    }
}
