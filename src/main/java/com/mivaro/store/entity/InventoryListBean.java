/*
 * Carries one stock record for a commodity in a warehouse: codes and names, stock type, the good,
 * bad, real and available quantities, and a change time. Every quantity and the date are raw
 * strings, so callers parse them when they need numbers. The stock list fragment reads the
 * warehouse code, commodity code and available quantity when a row is opened for editing. It then
 * writes the edited quantity back through setImsInventory.
 */
package com.mivaro.store.entity;

import java.io.Serializable;

public class InventoryListBean implements Serializable{

    private String commodityCode;  //商品编码

    /**
     * Bad-stock quantity as text; no parsing or range check happens here.
     */
    private String badInven;

    private String warehouseCode; //库房

    /**
     * wareType and inventoryType are separate fields despite the shared meaning in their comments;
     * setting one never changes the other.
     */
    private String wareType; //库存类型

    private String warehouseName;

    private String wareTypeName;

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public String getWareTypeName() {
        return wareTypeName;
    }

    public void setWareTypeName(String wareTypeName) {
        this.wareTypeName = wareTypeName;
    }

    public String getRealInven() {
        return realInven;
    }

    public void setRealInven(String realInven) {
        this.realInven = realInven;
    }

    public String getInventoryType() {
        return inventoryType;
    }

    public void setInventoryType(String inventoryType) {
        this.inventoryType = inventoryType;
    }

    private String realInven;  //实际库存

    private String inventoryType;  //库存类型


    private String goodInven; //良品库存

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getInventoryDate() {
        return inventoryDate;
    }

    public void setInventoryDate(String inventoryDate) {
        this.inventoryDate = inventoryDate;
    }

    private String supplierCode; //供应商编码

    private String commodityName; //商品名称

    /**
     * Kept in whatever format the source supplies; no date parsing occurs here.
     */
    private String inventoryDate; //变更时间

    public String getBadInven() {
        return badInven;
    }

    public void setBadInven(String badInven) {
        this.badInven = badInven;
    }

    public String getCommodityCode() {
        return commodityCode;
    }

    public void setCommodityCode(String commodityCode) {
        this.commodityCode = commodityCode;
    }

    public String getWareType() {
        return wareType;
    }

    public void setWareType(String wareType) {
        this.wareType = wareType;
    }

    public String getGoodInven() {
        return goodInven;
    }

    public void setGoodInven(String goodInven) {
        this.goodInven = goodInven;
    }

    public String getImsInventory() {
        return imsInventory;
    }

    public void setImsInventory(String imsInventory) {
        this.imsInventory = imsInventory;
    }

    /**
     * The one field the list fragment rewrites after an edit, with the quantity string returned by
     * the edit screen.
     */
    private String imsInventory; //可用库存的值

}
