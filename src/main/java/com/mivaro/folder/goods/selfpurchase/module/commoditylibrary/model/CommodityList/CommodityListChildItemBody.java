/*
 * Holds one child entry of a commodity list row: item and product codes, the product name, an
 * image address and two status strings. Each field is read and written through plain getters and
 * setters with no checks or defaults, so any of them may be null. CommodityListInfoBody keeps a
 * list of these per row, and implementing Serializable lets a row and its children be written out
 * as one object graph.
 */
package com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.model.CommodityList;

import java.io.Serializable;

public class CommodityListChildItemBody implements Serializable {

    private String itemCode;
    private String productCode;
    private String productName;
    private String imgAUrl;
    private String contentStatus;
    private String applyStatus;

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getImgAUrl() {
        return imgAUrl;
    }

    public void setImgAUrl(String imgAUrl) {
        this.imgAUrl = imgAUrl;
    }

    public String getContentStatus() {
        return contentStatus;
    }

    public void setContentStatus(String contentStatus) {
        this.contentStatus = contentStatus;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }
}
