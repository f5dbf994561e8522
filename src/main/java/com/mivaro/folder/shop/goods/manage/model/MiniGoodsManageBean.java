/*
 * Carries only a product code and its sale status, a two-field subset of what GoodsManageBean
 * holds, with plain getters and setters.
 */
package com.mivaro.folder.shop.goods.manage.model;

import java.io.Serializable;

public class MiniGoodsManageBean implements Serializable {
    private String productCode;

    private String saleStatus;

    public String getProductCode() {
        return productCode;
    }

    public String getSaleStatus() {
        return saleStatus;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setSaleStatus(String saleStatus) {
        this.saleStatus = saleStatus;
    }
}
