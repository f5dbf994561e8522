/*
 * Response for one product's sub-list, fetched by loadOLSubProductList. Unlike
 * OLProductListJsonResult, the fields culture, parallelWareType and supplierType sit at this top
 * level next to result, not inside it. result is null until set.
 */
package com.mivaro.msop.module.plug.productmanage.productlist.result;

import java.io.Serializable;

public class OLSubProductListJsonResult implements Serializable{

    private String culture;
    private String parallelWareType;
    private String supplierType;
    private OLSubProductListResult result;

    public String getCulture() {
        return culture;
    }

    public void setCulture(String culture) {
        this.culture = culture;
    }

    public String getParallelWareType() {
        return parallelWareType;
    }

    public void setParallelWareType(String parallelWareType) {
        this.parallelWareType = parallelWareType;
    }

    public String getSupplierType() {
        return supplierType;
    }

    public void setSupplierType(String supplierType) {
        this.supplierType = supplierType;
    }

    public OLSubProductListResult getResult() {
        return result;
    }

    public void setResult(OLSubProductListResult result) {
        this.result = result;
    }

}
