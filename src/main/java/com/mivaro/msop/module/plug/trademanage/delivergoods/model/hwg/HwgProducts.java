/*
 * Serializable record of one product line: codes and names, unit price, sale count and item tax as
 * text, image link, two feature texts, order and package ids, a line number, a mode, a
 * distribution type, an fpsdeliveryflag, and one boolean selection mark. Apart from that mark
 * every field is a String, so numbers such as price and quantity are stored exactly as given and
 * any arithmetic needs parsing by the caller. The class holds no logic beyond accessors and a
 * toString that prints all sixteen fields.
 */
package com.mivaro.msop.module.plug.trademanage.delivergoods.model.hwg;

import java.io.Serializable;

public class HwgProducts implements Serializable{
    /**
     * Tax, price and quantity stay as text, so a value like "12.50" is never rounded or checked
     * here.
     */
    private String itemTaxFare;
    private String productCode;
    private String unitPrice;
    private String saleNum;
    private String mode;
    private String payorderid;
    private String packageorderid;
    /**
     * The only non-String field; as a primitive it starts false and can never be null.
     */
    private boolean isChecked;
    private String imgUrl;
    private String commodityFeature2;
    private String disType;
    private String commodityFeature1;
    private String orderLineNumber;
    private String fpsdeliveryflag;
    private String productName;
    /**
     * itemCode and productCode are separate fields with their own accessors, and nothing here
     * links or checks one against the other.
     */
    private String itemCode;


    public String getCommodityFeature1() {
        return commodityFeature1;
    }

    public String getCommodityFeature2() {
        return commodityFeature2;
    }

    public String getDisType() {
        return disType;
    }

    public String getFpsdeliveryflag() {
        return fpsdeliveryflag;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getItemTaxFare() {
        return itemTaxFare;
    }

    public String getMode() {
        return mode;
    }

    public String getOrderLineNumber() {
        return orderLineNumber;
    }

    public String getPackageorderid() {
        return packageorderid;
    }

    public String getPayorderid() {
        return payorderid;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    /**
     * Accessor pair is isChecked/setChecked, so bean tools see the property as checked, not
     * isChecked.
     */
    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Assigns the field without this., which works because the parameter is named checked and does
     * not shadow isChecked.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCommodityFeature1(String commodityFeature1) {
        this.commodityFeature1 = commodityFeature1;
    }

    public void setCommodityFeature2(String commodityFeature2) {
        this.commodityFeature2 = commodityFeature2;
    }

    public void setDisType(String disType) {
        this.disType = disType;
    }

    public void setFpsdeliveryflag(String fpsdeliveryflag) {
        this.fpsdeliveryflag = fpsdeliveryflag;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setItemTaxFare(String itemTaxFare) {
        this.itemTaxFare = itemTaxFare;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setOrderLineNumber(String orderLineNumber) {
        this.orderLineNumber = orderLineNumber;
    }

    public void setPackageorderid(String packageorderid) {
        this.packageorderid = packageorderid;
    }

    public void setPayorderid(String payorderid) {
        this.payorderid = payorderid;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Stores the count as given; a non-numeric or empty string is accepted without error.
     */
    public void setSaleNum(String saleNum) {
        this.saleNum = saleNum;
    }

    /**
     * No parsing or format check, so the caller decides how many decimals the text carries.
     */
    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    /**
     * Prints all sixteen fields, putting isChecked last though it is declared eighth, and prints
     * it unquoted as true or false.
     */
    @Override
    public String toString() {
        return "HwgProducts{" +
                "itemTaxFare='" + itemTaxFare + '\'' +
                ", productCode='" + productCode + '\'' +
                ", unitPrice='" + unitPrice + '\'' +
                ", saleNum='" + saleNum + '\'' +
                ", mode='" + mode + '\'' +
                ", payorderid='" + payorderid + '\'' +
                ", packageorderid='" + packageorderid + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", commodityFeature2='" + commodityFeature2 + '\'' +
                ", disType='" + disType + '\'' +
                ", commodityFeature1='" + commodityFeature1 + '\'' +
                ", orderLineNumber='" + orderLineNumber + '\'' +
                ", fpsdeliveryflag='" + fpsdeliveryflag + '\'' +
                ", productName='" + productName + '\'' +
                ", itemCode='" + itemCode + '\'' +
                ", isChecked=" + isChecked +
                '}';
    }
}
