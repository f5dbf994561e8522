/*
 * Describes one warehouse entry from the warehouse list: its codes, address, city and priority as
 * strings, plus a checked flag for selection. The checked flag starts false on each new instance
 * and changes only through setChecked. All other fields are plain strings with matching getters
 * and setters.
 */
package com.mivaro.folder.goods.stockment.entity;

import java.io.Serializable;

/**
 * 门店实体类
 */
public class DataListBean implements Serializable {

    private String contactName;//供应商联系人
    private String supplierCode;//供应商编码
    private String virtualWareCode;//虚拟仓编码
    private String wareAddress;//仓库地址
    private String wareCityCode;//仓库所属城市
    private String wareCityName;//城市名称
    /**
     * Kept as a string, so comparing priorities as text orders "10" before "9" unless they are
     * parsed first.
     */
    private String warePriority;//仓库优先级
    /**
     * Has the same name as the warehouseCode parameter that StoreController sends with inventory
     * queries and updates.
     */
    private String warehouseCode;//仓库编码
    private String warehouseName;//仓库名称

    /**
     * Starts false and changes only through setChecked.
     */
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getContactName() {
        return contactName;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public String getVirtualWareCode() {
        return virtualWareCode;
    }

    public String getWareAddress() {
        return wareAddress;
    }

    public String getWareCityCode() {
        return wareCityCode;
    }

    public String getWareCityName() {
        return wareCityName;
    }

    public String getWarePriority() {
        return warePriority;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public void setVirtualWareCode(String virtualWareCode) {
        this.virtualWareCode = virtualWareCode;
    }

    public void setWareAddress(String wareAddress) {
        this.wareAddress = wareAddress;
    }

    public void setWareCityCode(String wareCityCode) {
        this.wareCityCode = wareCityCode;
    }

    public void setWareCityName(String wareCityName) {
        this.wareCityName = wareCityName;
    }

    public void setWarePriority(String warePriority) {
        this.warePriority = warePriority;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }
}
