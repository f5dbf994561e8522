/*
 * Holds the header of one order: codes, creation date, company, type, plant, status with its
 * description, currency and a count. It serves as the orderMap of SPOrderDetailResult, beside the
 * item lines. All values are Strings stored as given, with no checks or parsing.
 */
package com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharsedetail.model;

import java.io.Serializable;

public class SPOrderDetailBodyMap implements Serializable {

    private String orderCode;
    private String sapnum;
    /**
     * orderCreateDate stays in whatever text form it was set, and no date parsing or format rule
     * is applied.
     */
    private String orderCreateDate;
    private String coName;
    private String orderTypeName;
    /**
     * count is a String like the rest, so callers must parse it, and nothing ties it to the size
     * of the result's itemList or to its totalCount.
     */
    private String count;
    private String plantName;
    /**
     * orderStatus and orderStatusDesc are set independently, and the class never derives one from
     * the other.
     */
    private String orderStatus;
    private String orderStatusDesc;
    private String currencyName;

    public String getCoName() {
        return coName;
    }

    public String getCount() {
        return count;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrderCreateDate() {
        return orderCreateDate;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public String getOrderTypeName() {
        return orderTypeName;
    }

    public String getPlantName() {
        return plantName;
    }

    public String getSapnum() {
        return sapnum;
    }

    public void setCoName(String coName) {
        this.coName = coName;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderCreateDate(String orderCreateDate) {
        this.orderCreateDate = orderCreateDate;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderStatusDesc(String orderStatusDesc) {
        this.orderStatusDesc = orderStatusDesc;
    }

    public void setOrderTypeName(String orderTypeName) {
        this.orderTypeName = orderTypeName;
    }

    public void setPlantName(String plantName) {
        this.plantName = plantName;
    }

    public void setSapnum(String sapnum) {
        this.sapnum = sapnum;
    }

    @Override
    public String toString() {
        // Prints fields in declaration order. A null value appears as 'null' in quotes,
        // indistinguishable from the text "null".
        return "SPOrderDetailBodyMap{" +
                "orderCode='" + orderCode + '\'' +
                ", sapnum='" + sapnum + '\'' +
                ", orderCreateDate='" + orderCreateDate + '\'' +
                ", coName='" + coName + '\'' +
                ", orderTypeName='" + orderTypeName + '\'' +
                ", count='" + count + '\'' +
                ", plantName='" + plantName + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", orderStatusDesc='" + orderStatusDesc + '\'' +
                ", currencyName='" + currencyName + '\'' +
                '}';
    }
}
