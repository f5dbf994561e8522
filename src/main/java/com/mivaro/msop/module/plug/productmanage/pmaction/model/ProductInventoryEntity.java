/*
 * Pairs a quantity with a warehouse code, both as Strings, so that one stock figure is tied to one
 * warehouse. Nothing here parses or checks the values.
 */
package com.mivaro.msop.module.plug.productmanage.pmaction.model;

import java.io.Serializable;

public class ProductInventoryEntity implements Serializable {
    private String num;
    private String warehouseCode;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }
}
