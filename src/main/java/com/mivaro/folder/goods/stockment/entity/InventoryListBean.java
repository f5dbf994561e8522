/*
 * Carries one inventory row from the inventory query, with every field a string.
 * StoreAvailableAdapter shows name, code, warehouse name, ims inventory and good inventory in both
 * row layouts. It shows the ware type name and inventory date only for type 0, and the real and
 * bad inventory values only for type 1. Quantities stay strings, so they are displayed as
 * received, and any arithmetic needs parsing first.
 */
package com.mivaro.folder.goods.stockment.entity;

import java.io.Serializable;

/**
 * 库存信息类
 */
public class InventoryListBean implements Serializable {

    private String badInven;
    private String commodityCode;
    private String commodityName;
    private String goodInven;
    /**
     * Bound to the tv_available_store view in both row layouts.
     */
    private String imsInventory;
    private String inventoryDate;
    /**
     * The adapter picks its layout from a type passed in for the whole list, not from this per-row
     * field.
     */
    private String inventoryType;
    private String realInven;
    private String supplierCode;
    /**
     * The adapter shows wareTypeName, not this code.
     */
    private String wareType;
    private String wareTypeName;
    private String warehouseCode;
    private String warehouseName;

    public String getBadInven() {
        return badInven;
    }

    public String getCommodityCode() {
        return commodityCode;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getGoodInven() {
        return goodInven;
    }

    public String getImsInventory() {
        return imsInventory;
    }

    public String getInventoryDate() {
        return inventoryDate;
    }

    public String getInventoryType() {
        return inventoryType;
    }

    public String getRealInven() {
        return realInven;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public String getWareType() {
        return wareType;
    }

    public String getWareTypeName() {
        return wareTypeName;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setBadInven(String badInven) {
        this.badInven = badInven;
    }

    public void setCommodityCode(String commodityCode) {
        this.commodityCode = commodityCode;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public void setGoodInven(String goodInven) {
        this.goodInven = goodInven;
    }

    public void setImsInventory(String imsInventory) {
        this.imsInventory = imsInventory;
    }

    public void setInventoryDate(String inventoryDate) {
        this.inventoryDate = inventoryDate;
    }

    public void setInventoryType(String inventoryType) {
        this.inventoryType = inventoryType;
    }

    public void setRealInven(String realInven) {
        this.realInven = realInven;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public void setWareType(String wareType) {
        this.wareType = wareType;
    }

    public void setWareTypeName(String wareTypeName) {
        this.wareTypeName = wareTypeName;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }
}
