/*
 * Holds one child item's values: a list of ChildItemPars, each with one parValue, then prices,
 * stock, barcodes and a product code. Several of these values come both with and without a "sub"
 * prefix. All fields except the list are Strings, and nothing here links or derives the paired
 * values.
 */
package com.mivaro.msop.module.plug.productmanage.productdetails.model;

import java.io.Serializable;
import java.util.List;

public class ChildItemBody implements Serializable {
    /**
     * This may be null until setPars runs. getPars returns the same list, so edits made through it
     * change this object.
     */
    private List<ChildItemPars> pars;
    /**
     * The sub-prefixed fields and their plain counterparts, such as subPrice and price, are stored
     * separately and never copied into each other here.
     */
    private String subPrice;
    private String subInvQty;
    private String subBarcode;
    private String subPingouPrice;
    private String price;
    private String invQty;
    private String barcode;
    private String refPrice;
    private String productCode;

    public List<ChildItemPars> getPars() {
        return pars;
    }

    public void setPars(List<ChildItemPars> pars) {
        this.pars = pars;
    }

    public String getSubPrice() {
        return subPrice;
    }

    public void setSubPrice(String subPrice) {
        this.subPrice = subPrice;
    }

    public String getSubInvQty() {
        return subInvQty;
    }

    public void setSubInvQty(String subInvQty) {
        this.subInvQty = subInvQty;
    }

    public String getSubBarcode() {
        return subBarcode;
    }

    public void setSubBarcode(String subBarcode) {
        this.subBarcode = subBarcode;
    }

    public String getSubPingouPrice() {
        return subPingouPrice;
    }

    public void setSubPingouPrice(String subPingouPrice) {
        this.subPingouPrice = subPingouPrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getInvQty() {
        return invQty;
    }

    public void setInvQty(String invQty) {
        this.invQty = invQty;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getRefPrice() {
        return refPrice;
    }

    public void setRefPrice(String refPrice) {
        this.refPrice = refPrice;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }
}
