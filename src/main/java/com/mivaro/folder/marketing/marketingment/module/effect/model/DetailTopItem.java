/*
 * One product in a ranking: its code, name and picture address, plus the name and value of the
 * field the ranking is sorted by. DetailTopAdapter shows the name as the row title, the code
 * through a format string, the picture through ImageLoadUtils, and the sort field as "name：value".
 */
package com.mivaro.folder.marketing.marketingment.module.effect.model;

import java.io.Serializable;

public class DetailTopItem implements Serializable {

    private String productCode;         //商品编码
    private String productName;         //商品名称

    private String productPicture;           //图片地址
    private String sortFieldName;           //排序字段中文名称
    /**
     * Kept as text, so the adapter shows it exactly as received, with no number formatting. When
     * EmptyUtil.isEmptyString flags it, the adapter shows an empty value instead.
     */
    private String sortFieldValue;

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }



    public String getProductPicture() {
        return productPicture;
    }

    public String getSortFieldName() {
        return sortFieldName;
    }

    public String getSortFieldValue() {
        return sortFieldValue;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductPicture(String productPicture) {
        this.productPicture = productPicture;
    }

    public void setSortFieldName(String sortFieldName) {
        this.sortFieldName = sortFieldName;
    }

    public void setSortFieldValue(String sortFieldValue) {
        this.sortFieldValue = sortFieldValue;
    }

    @Override
    public String toString() {
        return "DetailTopItem{" +
                "productCode='" + productCode + '\'' +
                ", productName='" + productName + '\'' +
                ", productPicture='" + productPicture + '\'' +
                ", sortFieldName='" + sortFieldName + '\'' +
                ", sortFieldValue='" + sortFieldValue + '\'' +
                '}';
    }
}
