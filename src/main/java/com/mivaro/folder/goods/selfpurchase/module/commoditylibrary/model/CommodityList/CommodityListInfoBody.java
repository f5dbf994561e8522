/*
 * Describes one row of the commodity library list: apply and item codes, product, category, brand
 * and supplier identifiers, status strings, a title and a product type, all held as strings. A row
 * can carry nested children as CommodityListChildItemBody entries, plus one boolean flag,
 * IsNeedDelete. Every member is a plain field accessor with no checks, so callers must handle null
 * strings and a null child list. Implementing Serializable lets a whole row, children included, be
 * passed as one object.
 */
package com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.model.CommodityList;

import java.io.Serializable;
import java.util.List;

public class CommodityListInfoBody implements Serializable {

    private String applyCode;
    private String itemCode;
    private String productCode;
    private String imgAUrl;
    private String categoryName;
    private String categoryCode;
    private String contentStatus;
    private String applyStatus;
    private String brandCode;
    private String brandName;
    private String published;
    private String cmTitle;
    private String supplierCode;
    private String productType;
    /**
     * Null until set; each element also implements Serializable, so serializing a row writes its
     * children too, provided the List implementation assigned here is itself serializable.
     */
    private List<CommodityListChildItemBody> childItem;
    /**
     * Primitive, so it starts false on every new row; its accessors are isNeedDelete and
     * setNeedDelete, so tools that map properties by JavaBeans accessor names see a property
     * called needDelete rather than IsNeedDelete.
     */
    private boolean IsNeedDelete;

    public String getApplyCode() {
        return applyCode;
    }

    public void setApplyCode(String applyCode) {
        this.applyCode = applyCode;
    }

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

    public String getImgAUrl() {
        return imgAUrl;
    }

    public void setImgAUrl(String imgAUrl) {
        this.imgAUrl = imgAUrl;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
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

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getPublished() {
        return published;
    }

    public void setPublished(String published) {
        this.published = published;
    }

    public String getCmTitle() {
        return cmTitle;
    }

    public void setCmTitle(String cmTitle) {
        this.cmTitle = cmTitle;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    /**
     * Returns the stored list itself, so changes made through it change this row's children.
     */
    public List<CommodityListChildItemBody> getChildItem() {
        return childItem;
    }

    public void setChildItem(List<CommodityListChildItemBody> childItem) {
        this.childItem = childItem;
    }

    public boolean isNeedDelete() {
        return IsNeedDelete;
    }

    /**
     * Writes the flag that isNeedDelete reads; nothing else in this class changes it.
     */
    public void setNeedDelete(boolean needDelete) {
        IsNeedDelete = needDelete;
    }
}
