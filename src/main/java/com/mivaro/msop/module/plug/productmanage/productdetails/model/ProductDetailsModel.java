/*
 * Carries a product detail response. error_code and error_msg give the status, several descriptive
 * strings such as supplierType and cmBarcode describe the product, and a nested ResultBody holds
 * the main result. Unlike the other response models here, the nested object starts out non-null,
 * and toString lists every field.
 */
package com.mivaro.msop.module.plug.productmanage.productdetails.model;

import java.io.Serializable;

/**
 * 功能描述 商品详情Model
 */
public class ProductDetailsModel implements Serializable {

    private String error_code;
    private String error_msg;
    private String supplierType;
    private String culture;
    private String cmBarcode;
    private String parallelWareType;
    /**
     * Starts as an empty ResultBody, so getResult returns non-null on a fresh instance; calling
     * setResult(null) can make it null again.
     */
    private ResultBody result = new ResultBody();

    public String getCmBarcode() {
        return cmBarcode;
    }

    public String getCulture() {
        return culture;
    }

    public String getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public String getParallelWareType() {
        return parallelWareType;
    }

    public ResultBody getResult() {
        return result;
    }

    public String getSupplierType() {
        return supplierType;
    }

    public void setCmBarcode(String cmBarcode) {
        this.cmBarcode = cmBarcode;
    }

    public void setCulture(String culture) {
        this.culture = culture;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setParallelWareType(String parallelWareType) {
        this.parallelWareType = parallelWareType;
    }

    public void setResult(ResultBody result) {
        this.result = result;
    }

    public void setSupplierType(String supplierType) {
        this.supplierType = supplierType;
    }

    @Override
    public String toString() {
        // The nested result is rendered by string conversion, so its own toString decides the text
        // and a null result prints as 'null'. String fields print quoted, for example
        // error_code='0'.
        return "ProductDetailsModel{" +
                "error_code='" + error_code + '\'' +
                ", error_msg='" + error_msg + '\'' +
                ", supplierType='" + supplierType + '\'' +
                ", culture='" + culture + '\'' +
                ", cmBarcode='" + cmBarcode + '\'' +
                ", parallelWareType='" + parallelWareType + '\'' +
                ", result=" + result +
                '}';
    }
}
