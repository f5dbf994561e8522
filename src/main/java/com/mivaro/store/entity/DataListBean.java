/*
 * Holds one warehouse row for a list: supplier, warehouse codes and name, address, contact,
 * priority and city, plus a selection flag for the UI. Every value except the flag is a plain
 * string behind a getter and setter. Being Serializable, an instance can be put into an Intent or
 * Bundle as an extra.
 */
package com.mivaro.store.entity;

import java.io.Serializable;

public class DataListBean implements Serializable{

    //添加一个checked属性，标识是否被选中
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    private String supplierCode; //供应商

    private String warehouseCode;//仓库

    /**
     * Independent of warehouseCode; nothing here keeps the two codes consistent.
     */
    private String virtualWareCode;

    private String warehouseName;//仓库

    private String wareAddress;// 仓库地址

    private String contactName;//联系人

    /**
     * Stored as text, so any ordering by priority must parse it first; comparing the strings would
     * put "10" before "2".
     */
    private String warePriority;//仓库优先级

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }

    public String getVirtualWareCode() {
        return virtualWareCode;
    }

    public void setVirtualWareCode(String virtualWareCode) {
        this.virtualWareCode = virtualWareCode;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public String getWareAddress() {
        return wareAddress;
    }

    public void setWareAddress(String wareAddress) {
        this.wareAddress = wareAddress;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getWarePriority() {
        return warePriority;
    }

    public void setWarePriority(String warePriority) {
        this.warePriority = warePriority;
    }

    public String getWareCityCode() {
        return wareCityCode;
    }

    public void setWareCityCode(String wareCityCode) {
        this.wareCityCode = wareCityCode;
    }

    public String getWareCityName() {
        return wareCityName;
    }

    public void setWareCityName(String wareCityName) {
        this.wareCityName = wareCityName;
    }

    /**
     * Declared after their accessors; where a field is declared has no effect on its getter and
     * setter.
     */
    private String wareCityCode;//仓库城市编码

    private String wareCityName;//仓库城市名称

}
