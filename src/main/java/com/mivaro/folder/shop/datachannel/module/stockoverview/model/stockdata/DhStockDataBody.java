/*
 * One entry of the stock data list: a field code, a permission string and the field value, all
 * held as text exactly as received, with null for any field never set. Turning the value into a
 * number or label is left to the code that shows it.
 */
package com.mivaro.folder.shop.datachannel.module.stockoverview.model.stockdata;

import java.io.Serializable;

public class DhStockDataBody implements Serializable {
    private String fieldCode;
    private String fieldPermission;
    private String fieldValue;

    public String getFieldCode() {
        return fieldCode;
    }

    public String getFieldPermission() {
        return fieldPermission;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldCode(String fieldCode) {
        this.fieldCode = fieldCode;
    }

    public void setFieldPermission(String fieldPermission) {
        this.fieldPermission = fieldPermission;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }
}
