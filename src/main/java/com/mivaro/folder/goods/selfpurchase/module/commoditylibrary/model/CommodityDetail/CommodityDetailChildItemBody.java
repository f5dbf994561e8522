/*
 * Carries one child item of a commodity: barcode, item and product codes, one supplier image URL
 * and a list of parameters, each field stored and returned exactly as set.
 */
package com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.model.CommodityDetail;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 商品下子item
 */

public class CommodityDetailChildItemBody implements Serializable {

    private String barcode;
    private String itemCode;

    private String productCode;

    private String supplierImgUrlA;
    /**
     * Gson reads and writes this list under the JSON key pars, the same key the parent's parameter
     * list uses, but its elements are CommodityDetailParsCBody rather than
     * CommodityDetailParsBody.
     */
    @SerializedName("pars")
    private List<CommodityDetailParsCBody> parsC;

    public String getBarcode() {
        return barcode;
    }

    public String getItemCode() {
        return itemCode;
    }


    public List<CommodityDetailParsCBody> getParsC() {
        return parsC;
    }


    public String getProductCode() {
        return productCode;
    }


    public String getSupplierImgUrlA() {
        return supplierImgUrlA;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }



    public void setParsC(List<CommodityDetailParsCBody> parsC) {
        this.parsC = parsC;
    }



    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }



    public void setSupplierImgUrlA(String supplierImgUrlA) {
        this.supplierImgUrlA = supplierImgUrlA;
    }
}
