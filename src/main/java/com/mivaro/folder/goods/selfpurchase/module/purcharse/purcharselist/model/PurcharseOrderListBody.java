/*
 * Serializable row for one order in a list: eight descriptive string fields and two boolean flags,
 * each exposed through a plain getter and setter, with toString printing all ten values.
 */
package com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharselist.model;

import java.io.Serializable;

public class PurcharseOrderListBody implements Serializable{

    private String orderCode;
    private String sapnum;
    private String orderStatus;
    private String orderStatusDesc;
    /**
     * The creation date is kept as raw text; nothing here parses or checks its format.
     */
    private String orderCreateDate;
    private String plantName;
    private String currencyName;
    private String orderTypeName;
    /**
     * Both booleans start false on a new instance. Their accessors drop the is prefix,
     * isCanEdit()/setCanEdit() and isChecked()/setChecked(), so JavaBeans-style introspection sees
     * properties named canEdit and checked rather than the field names.
     */
    private boolean isCanEdit;
    private boolean isChecked;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getSapnum() {
        return sapnum;
    }

    public void setSapnum(String sapnum) {
        this.sapnum = sapnum;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public void setOrderStatusDesc(String orderStatusDesc) {
        this.orderStatusDesc = orderStatusDesc;
    }

    public String getOrderCreateDate() {
        return orderCreateDate;
    }

    public void setOrderCreateDate(String orderCreateDate) {
        this.orderCreateDate = orderCreateDate;
    }

    public String getPlantName() {
        return plantName;
    }

    public void setPlantName(String plantName) {
        this.plantName = plantName;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getOrderTypeName() {
        return orderTypeName;
    }

    public void setOrderTypeName(String orderTypeName) {
        this.orderTypeName = orderTypeName;
    }

    public boolean isCanEdit() {
        return isCanEdit;
    }

    /**
     * The parameter is named canEdit, so the bare assignment target resolves to the field
     * isCanEdit without needing this.
     */
    public void setCanEdit(boolean canEdit) {
        isCanEdit = canEdit;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and booleans printed bare, so a null string shows
        // as 'null' inside quotes.
        return "PurcharseOrderListBody{" +
                "orderCode='" + orderCode + '\'' +
                ", sapnum='" + sapnum + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", orderStatusDesc='" + orderStatusDesc + '\'' +
                ", orderCreateDate='" + orderCreateDate + '\'' +
                ", plantName='" + plantName + '\'' +
                ", currencyName='" + currencyName + '\'' +
                ", orderTypeName='" + orderTypeName + '\'' +
                ", isCanEdit=" + isCanEdit +
                ", isChecked=" + isChecked +
                '}';
    }
}
